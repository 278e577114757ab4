/*
 * Extends MwResponse with room, token and task strings; defaults allow a no-argument constructor.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
class CallResponseApiModel(
    val videoRoomId: String = "",
    val roomAccessToken: String = "",
    val taskId: String = "")
    : MwResponse()
