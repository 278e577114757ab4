/*
 * MwRequest subtype whose whole body is a single featureId string.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep
import com.cylavel.mfm.data.mw.MwRequest

@Keep
data class FeatureId(
        val featureId: String,
) : MwRequest()
