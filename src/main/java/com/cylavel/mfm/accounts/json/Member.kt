/*
 * A member's display name and number, with a primary flag that is false by default.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
class Member {
    var displayName: String? = null
    var number: String? = null
    var isPrimary: Boolean = false
}
