/*
 * MwResponse subtype whose only added field is the DeferedSettings payload.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class DeferedSettingsResponse(
    val settings: DeferedSettings,
) : MwResponse()
