/*
 * Three states a history item can be in, with @Keep so code shrinking leaves the constants in
 * place.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep

@Keep
enum class HistoryItemStatus {
    Success,
    Pending,
    Failed
}
