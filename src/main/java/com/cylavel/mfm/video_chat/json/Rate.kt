/*
 * Mutable pair of score and question; defaults of 0 and null allow a no-argument constructor.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class Rate(
    var rate: Int = 0,
    var question: String? = null
)
