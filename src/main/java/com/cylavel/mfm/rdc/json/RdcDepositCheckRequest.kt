/*
 * Holds the account RDC id, amount, optional memo and image items.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
data class RdcDepositCheckRequest(
    var accountRdcId: String,
    var amount: Double,
    var memo: String?,
    var images: List<RdcImageItem>
)
