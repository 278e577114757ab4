/*
 * Request body for an accounts call; all three flags default to false and the token list to null.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
data class AccountsRequest(
    val isNoCache: Boolean = false,
    val forceSynchronization: Boolean = false,
    val includeHiddenInGroups: Boolean = false,
    val accounts: List<com.cylavel.mfm.accounts.json.EligibilityToken>? = null,
)
