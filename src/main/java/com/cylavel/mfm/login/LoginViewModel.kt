package com.cylavel.mfm.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.config.IwsConfigHolder
import app.di.MfmStorage
import app.di.ResourceProvider
import app.nudge.NudgeController
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.MainActivity
import javax.inject.Provider
import location.LocationRepository

/**
 * The login host's state that outlives the activity: the deep link to open after sign-in, the
 * location and push registration after the permission requests, and the hand-off to MainActivity.
 */
class LoginViewModel(
    val appContext: HiltMfmApp,
    val iwsSettings: IwsConfigHolder,
    val preferences: MfmStorage,
    val locationService: LocationRepository,
    val appResources: ResourceProvider,
    val eltenixManagerProvider: Provider<NudgeController>
) : ViewModel() {

    /** DEEP_LINK and DEEP_LINK_PAYLOAD of the intent that started the login, for MainActivity. */
    var deepLinkBundle: Bundle? = null

    /** True once the start-up permission requests have been answered. */
    var loginContinued: Boolean = false
        private set

    /** The permission requests are done: sign-in goes on (with push nudges when enabled). */
    fun continueLogin(activity: Activity, isReset: Boolean) {
        loginContinued = true
        val nudges = eltenixManagerProvider.get()
        if (isReset && nudges.isNudgeEnabled(false)) {
            nudges.startNudge(activity, false, true)
        }
    }

    /**
     * Registers the device for Eltenix push (the location it needs is granted): the nudge SDK
     * starts for the last signed-in user, as the settings switch starts it.
     */
    fun registerEltenix(navController: NavController, activity: Activity, resources: ResourceProvider) {
        eltenixManagerProvider.get().setNudgeEnabled(true)
        eltenixManagerProvider.get().startNudge(activity, true, true)
    }

    /**
     * Whether the location rationale was shown recently enough to skip it: within the config's
     * permissionsLoginPopup days or app launches since it was last shown. [force] never skips it.
     */
    fun isRationaleSuppressed(force: Boolean): Boolean {
        if (force) return false
        val lastShown = preferences.getLong("permissionsRationaleLoginDialogLastShownTime")
        if (lastShown <= 0L) return false
        val popup = iwsSettings.config?.permissionsLoginPopup
        val days = popup?.days ?: 0
        val launches = popup?.launches ?: 0
        val withinDays = System.currentTimeMillis() - lastShown < days * DAY_MILLIS
        val lastLaunch = preferences.getInt("permissionsRationaleLoginDialogLastShownAppLaunchNumber")
        val withinLaunches = appContext.appLaunchNumber - lastLaunch < launches
        return withinDays || withinLaunches
    }

    /** Signed in: opens MainActivity with the deep link the login was started for. */
    fun onSignedIn(activity: Activity, finish: Boolean) {
        val intent = Intent(activity, MainActivity::class.java)
        deepLinkBundle?.let { intent.putExtras(it) }
        deepLinkBundle = null
        activity.startActivity(intent)
        if (finish) activity.finish()
    }

    private companion object {
        const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}
