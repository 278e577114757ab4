/*
 * Describes one skill by id, title, description and availability, all non-null.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class SpecialistSkill(
    val id: String,
    val title: String,
    val description: String,
    val availability: Availability
)
