package com.cylavel.mfm.splash

import app.config.IwsConfigResult

/**
 * The splash's progress, as SplashViewModel.state gives it to LoginActivity.
 */
sealed class SplashState {
    /** The IWS config is loading. */
    object Loading : SplashState()

    /**
     * The config names a newer app version: [required] when this version is below
     * min_allowed_app_version (the prompt can't be skipped), else an optional update. The activity
     * shows com.cylavel.mfm.update.AppUpdateDialog.newInstance(prompt); dismissing it goes on.
     */
    data class UpdatePrompt(val required: Boolean, val title: String?, val message: String?) : SplashState()

    /** The update prompt was dismissed; the splash goes on to [Finished]. */
    object UpdateDismissed : SplashState()

    /** The config load has ended with [result]; the sign-in screen can show. */
    data class Finished(val result: IwsConfigResult) : SplashState()
}
