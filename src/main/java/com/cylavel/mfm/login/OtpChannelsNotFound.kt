package com.cylavel.mfm.login

import androidx.annotation.Keep
import com.cylavel.mfm.auth.json.AuthResponse

/**
 * The user has no channel to receive a one-time PIN on. Kept from shrinking and renaming; as a
 * sealed subtype it must stay in this package.
 */
@Keep
object OtpChannelsNotFound : AuthMwResponse<AuthResponse>()
