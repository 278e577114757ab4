/*
 * A named group with an optional total and a list of entries that each carry only an account key.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
class Group {
    var id: String? = null
    var name: String? = null
    var total: BigDecimal? = null
    var accounts: List<GroupAccount>? = null

    class GroupAccount {
        var accountKey: String? = null
    }
}
