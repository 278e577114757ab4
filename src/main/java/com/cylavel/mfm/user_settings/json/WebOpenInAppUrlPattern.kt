/*
 * Pair of current and target strings, either of which may be null.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

@Keep
data class WebOpenInAppUrlPattern(
    val current: String?,
    val target: String?,
)
