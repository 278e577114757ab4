/*
 * Carries the result of submitting a transfer: its transaction id plus optional warning and info
 * message lists.
 */
package com.cylavel.mfm.transfers.json

import com.cylavel.mfm.MwResponse

data class SubmitTransferResponse(
    val transactionId: String = "",
    val warningMessages: List<String>?,
    val infoMessages: List<String>?) : MwResponse()
