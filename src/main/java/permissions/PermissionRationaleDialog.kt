package permissions

import androidx.navigation.NavController
import androidx.core.os.bundleOf
import app.config.IwsConfigHolder
import app.di.MfmStorage
import app.di.ResourceProvider

/**
 * Opens the location-permission rationale from the screen [fromId] through [actionId], when that
 * screen is showing and the graph has the action; returns whether it was opened.
 */
object PermissionRationaleDialog {
    @JvmStatic
    fun show(
        navController: NavController,
        fromId: Int,
        actionId: Int,
        preferences: MfmStorage,
        iwsSettings: IwsConfigHolder,
        appResources: ResourceProvider,
        fromSettings: Boolean
    ): Boolean {
        val current = navController.currentDestination ?: return false
        if (current.id != fromId || current.getAction(actionId) == null) return false
        navController.navigate(actionId, bundleOf("fromSettings" to fromSettings))
        return true
    }
}
