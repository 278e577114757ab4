package app.navigation

import android.os.Bundle
import androidx.navigation.NavController

/** Navigation by the actions and destinations of a graph. */
object DepositItem {
    /** Goes to the destination of [actionId] (an action or a destination id) with [args]. */
    @JvmStatic
    fun navigate(navController: NavController, actionId: Int, args: Bundle?) = navController.navigate(actionId, args)
}
