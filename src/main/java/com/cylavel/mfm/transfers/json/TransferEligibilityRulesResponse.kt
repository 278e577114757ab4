/*
 * Lists the transfer pairs, defaulting to an empty list when none are supplied.
 */
package com.cylavel.mfm.transfers.json

import com.cylavel.mfm.MwResponse

data class TransferEligibilityRulesResponse(val transferPairs: List<TransferPair> = listOf()) : MwResponse()
