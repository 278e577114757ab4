package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/** A member (share/account holder) the signed-in user may act for. */
@Keep
class MemberAccount {
    var memberToken: String? = null
    var memberId: String? = null
    var name: String? = null
}
