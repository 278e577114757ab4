/*
 * MwResponse subtype carrying one InitialSettings5 in its settings field.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class InitialSettingsResponse5(val settings: InitialSettings5) : MwResponse()
