/*
 * Wraps one mutable item id for a check image item.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
data class RdcCheckImageItemRequest(
    var itemId: String
)
