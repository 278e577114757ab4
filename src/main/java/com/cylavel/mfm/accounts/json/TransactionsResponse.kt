/*
 * Transaction list result extending MwResponse; the list starts empty rather than null.
 */
package com.cylavel.mfm.accounts.json

import com.cylavel.mfm.MwResponse

data class TransactionsResponse(var transactions: List<com.cylavel.mfm.accounts.json.Transaction> = emptyList()) :
    MwResponse()
