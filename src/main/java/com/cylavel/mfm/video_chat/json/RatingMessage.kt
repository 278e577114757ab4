/*
 * Pairs an integer rating, default 0, with an optional message text.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class RatingMessage(
    var rating: Int = 0,
    var message: String? = null
)
