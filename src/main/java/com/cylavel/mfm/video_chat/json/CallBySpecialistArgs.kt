/*
 * Pairs a specialist id with a skill title, both required non-null strings.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class CallBySpecialistArgs(
    val id: String,
    val skillTitle: String
)
