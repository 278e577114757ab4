/*
 * Extends MwResponse with skills, optional list and call settings, a nullable rate flag defaulting
 * to false, and non-null rating settings.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class SettingsResponseApiModel(
    val specialistSkills: List<SpecialistSkill>,
    val specialistListSettings: SpecialistListSettings?,
    val callSettings: CallSettings?,
    val isRateEnabled : Boolean? = false,
    val ratingSettings : RatingSettings
) : MwResponse()
