/*
 * The server asks which channel receives the PIN; optChannels is empty when none are listed.
 */
package com.cylavel.mfm.login

import androidx.annotation.Keep
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.auth.json.OtpChannel

@Keep
data class OtpChannelSelection(
	val session: String, val optChannels: List<OtpChannel>
) : AuthMwResponse<AuthResponse>()
