/*
 * Response to the accounts call, extending MwResponse with nullable account and group lists and
 * four boolean flags that stay false unless set.
 */
package com.cylavel.mfm.accounts.json

import com.cylavel.mfm.MwResponse

class AccountsResponse : MwResponse() {
    var accounts: List<com.cylavel.mfm.accounts.json.Account>? = null
    var groups: List<com.cylavel.mfm.accounts.json.Group>? = null
    var isGroupingEnabled = false
    var isHidingAccountsEnabled = false
    var isAccountIconEnabled = false

    var needsAdditionalRequestForTransfers = false
}
