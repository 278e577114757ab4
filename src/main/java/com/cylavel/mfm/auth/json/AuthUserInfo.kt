package com.cylavel.mfm.auth.json

import agreement.AgreementStatus
import androidx.annotation.Keep

/** Data about the local user sent with a secure sign-in. */
@Keep
class AuthUserInfo {
    var agreementStatus: AgreementStatus? = null
}
