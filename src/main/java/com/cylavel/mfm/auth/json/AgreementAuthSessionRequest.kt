/*
 * Continues a sign-in session by sending the user's acceptance of the agreement along with the
 * inherited session.
 */
package com.cylavel.mfm.auth.json

import agreement.AgreementStatus
import androidx.annotation.Keep

@Keep
class AgreementAuthSessionRequest : AuthSessionRequest() {
    var acceptance: AgreementStatus? = null
}
