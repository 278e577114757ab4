/*
 * Auth result carrying a session string and the agreement settings, typed as
 * AuthMwResponse<AuthResponse>.
 */
package com.cylavel.mfm.login

import androidx.annotation.Keep
import com.cylavel.mfm.auth.json.AgreementSettings
import com.cylavel.mfm.auth.json.AuthResponse

@Keep
data class AgreementRequired(
	val session: String,
	val agreementSettings: AgreementSettings
) : AuthMwResponse<AuthResponse>()
