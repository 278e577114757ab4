/*
 * Room id, integer rate and nullable message; nothing here checks the range of rate.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class RateCallArgs(
    val roomId: String,
    val rate: Int,
    val rateMessage: String?)
