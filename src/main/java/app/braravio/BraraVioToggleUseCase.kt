/*
 * Keeps a local enabled flag for the feature and lets callers switch it, exposing the flag as a
 * read-only state flow seeded from the current user. setEnabled first updates the flow. On the IO
 * dispatcher it then sends the change to the remote source and copies it onto the user. Finally it
 * logs the toggle to both analytics trackers.
 */
package app.braravio

import analytics.AnalyticsSettings
import analytics.EventFactory
import session.UserDataSource
import app.di.UserRepository
import app.text.DispatcherProvider
import app.text.FormatUtilsKt.selectObject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class BraraVioToggleUseCase(
    private val dispatchers: DispatcherProvider,
    private val analytics: EventFactory,
    private val firebaseAnalytics: AnalyticsSettings,
    private val dataSource: UserDataSource,
    private val userRepository: UserRepository,
) {

    /**
     * Seeded once at construction; the == true check turns a missing user, or a flag that is not
     * true, into false.
     */
    private val enabledState = MutableStateFlow(userRepository.user?.braraVioEnabled == true)
    val enabledFlow = enabledState.asStateFlow()

    /**
     * Sets the quick balance enabled state, sends a request to update the remote state and updates the signed in user.
     */
    suspend fun setEnabled(newEnabled: Boolean) {

        fun logBraraVioToggleEvent(newEnabled: Boolean) {
            analytics.logEvent(
                prefix = "settings_quick_balance",
                suffix = "qb_switch",
                value = selectObject("qb_enabled", "qb_disabled", newEnabled),
            )
            firebaseAnalytics.logEvent(
                "quick_balance_enabled",
                "result" to selectObject("yes", "no", newEnabled),
            )
        }

        // The flow changes before the remote call, so observers see the new value even when no
        // user is signed in or the remote call throws.
        enabledState.value = newEnabled

        withContext(dispatchers.io()) {
            // With no signed-in user, the remote update and the user change are skipped, but the
            // event below is still logged.
            val user = userRepository.user ?: return@withContext

            dataSource.remote.setBraraVioEnabled(user.userName, newEnabled)
            // The user object changes only after the remote call returns without throwing.
            user.braraVioEnabled = newEnabled
        }

        logBraraVioToggleEvent(newEnabled)
    }
}
