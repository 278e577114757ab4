/*
 * Groups a question with optional rating-message and rate lists, all defaulting to null.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class RatingSettings(
    var question: String? = null,
    var ratingMessages : List<RatingMessage>? = null,
    var rates : List<Rate>? = null
)
