/*
 * One entry of CallsResponseApiModel's list, holding specialist, call date, availability and
 * ratings; only the skill may be null.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep
import java.util.Date

@Keep
data class CallItem(
    val specialistId: String,
    val specialistName: String,
    val specialistSkill: String?,
    val callDateUtc: Date,
    val specialistAvailability: Availability,
    val ratings: List<Rating>
)
