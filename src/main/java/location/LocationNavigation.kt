package location

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.config.IwsConfigHolder
import app.di.MfmStorage
import app.di.ResourceProvider

/**
 * Opens the screen that explains why location access is asked for, before the system request.
 */
object LocationNavigation {

    /**
     * Navigates with [actionId] when the graph's current destination is [navControllerId], so a
     * second tap while the rationale is already open does nothing. [isEltenixPush] tells the
     * rationale screen that the Eltenix push feature asks (it asks for background location).
     * storage, iwsSettings and titleResource are the caller's settings and texts, which the
     * rationale screen reads itself.
     */
    fun navigateToLocationPermission(
        navController: NavController,
        navControllerId: Int,
        actionId: Int,
        storage: MfmStorage,
        iwsSettings: IwsConfigHolder,
        titleResource: ResourceProvider,
        isEltenixPush: Boolean,
    ) {
        if (navController.currentDestination?.id != navControllerId) return
        navController.navigate(actionId, bundleOf(KEY_IS_ELTENIX_PUSH to isEltenixPush))
    }

    const val KEY_IS_ELTENIX_PUSH = "isEltenixPush"
}
