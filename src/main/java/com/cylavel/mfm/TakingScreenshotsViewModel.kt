package com.cylavel.mfm

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow
import screenshots.ScreenshotsPolicy

/**
 * The "taking screenshots" setting for the settings screen and the activity window, which sets
 * FLAG_SECURE while it is off.
 */
class TakingScreenshotsViewModel(private val screenshotsPolicy: ScreenshotsPolicy) : ViewModel() {

    val screenshotsAllowed: StateFlow<Boolean> = screenshotsPolicy.screenshotsAllowed

    suspend fun saveTakingScreenshots(allowed: Boolean) {
        screenshotsPolicy.setScreenshotsAllowed(allowed)
    }
}
