/*
 * Room and task ids, matching the same-named fields of CallResponseApiModel.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class CancelCallArgs(
    val videoRoomId: String,
    val taskId: String)
