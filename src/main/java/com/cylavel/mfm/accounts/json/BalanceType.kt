/*
 * Names two balance kinds; @Keep stops code shrinking from removing or renaming them.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
enum class BalanceType {
    AVAILABLE, LEDGER
}
