package com.cylavel.mfm.web

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.AnalyticsSettings
import app.di.UserRepository

/**
 * View model of an OFM web page. The page is started with an [InitConfig], which the hosting
 * screen writes into the page's local storage before loading it.
 */
class OfmWebViewModel(
    private val analytics: AnalyticsSettings,
    private val userRepository: UserRepository,
    private val deviceId: String,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The configuration a web page starts with.
     */
    @Keep
    data class InitConfig(
        val authParams: AuthParams,
    ) {
        /**
         * The web session the page signs in with (both null before sign-in) and the installation id
         * of the app.
         */
        @Keep
        data class AuthParams(
            val accessToken: String?,
            val sessionId: String?,
            val installationId: String,
        )
    }
}
