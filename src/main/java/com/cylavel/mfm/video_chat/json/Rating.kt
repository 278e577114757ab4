/*
 * Immutable counterpart of Rate: required integer rating, nullable question, and no defaults.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class Rating(
    val rating: Int,
    val question: String?
)
