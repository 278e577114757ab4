/*
 * Result of an auth middleware call: Success wraps a response, ClientError carries a message, and
 * the other cases carry nothing. Because T is declared out, the Nothing-typed cases fit any
 * AuthMwResponse<T>.
 */
package com.cylavel.mfm.login

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse
import com.fasterxml.jackson.annotation.JsonTypeInfo

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
sealed class AuthMwResponse<out T : MwResponse> {
	@Keep
	data class Success<out T : MwResponse>(val mwResponse: T) : AuthMwResponse<T>()

	@Keep
	data class ClientError(val message: String) : AuthMwResponse<Nothing>()

	@Keep
	object InternetOffline : AuthMwResponse<Nothing>()

	@Keep
	object TryBackShortly : AuthMwResponse<Nothing>()

	@Keep
	object CertPinningFailed : AuthMwResponse<Nothing>()

	@Keep
	object SessionExpired : AuthMwResponse<Nothing>()

	@Keep
	object InvalidLogin : AuthMwResponse<Nothing>()
}
