/*
 * Carries an optional welcome message title and text; either may be null.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class SpecialistListSettings(
    val welcomeMessageTitle : String?,
    val welcomeMessageText : String?
)
