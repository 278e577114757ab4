/*
 * Holds two required message strings; neither may be null, and neither has a default.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class CallSettings(
    val searchingSpecialistMessage: String,
    val recordingMessage: String
)
