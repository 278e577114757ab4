package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * featureId defaults to "" when Kotlin callers omit it; icon may be null.
 */
@Keep
data class MenuItem5(
        val label: String, val icon: String?, val url: String, val urlType: UrlType,
        val featureId: String = "") {

    /**
     * The entries of a main-menu group, when this item stands for the group
     * (UserSettingsRepository.featureGroups); empty for a plain item. Not part of equals, and not
     * on the wire.
     */
    @get:JsonIgnore
    var subitems: List<MenuItem5> = emptyList()
}
