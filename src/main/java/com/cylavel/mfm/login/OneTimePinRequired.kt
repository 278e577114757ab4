/*
 * The server asks for a one-time PIN, carrying session and message.
 */
package com.cylavel.mfm.login

import androidx.annotation.Keep
import com.cylavel.mfm.auth.json.AuthResponse

@Keep
data class OneTimePinRequired(
	val session: String, val message: String
) : AuthMwResponse<AuthResponse>()
