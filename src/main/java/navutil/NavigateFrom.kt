package navutil

import android.os.Bundle
import androidx.navigation.NavController

/** Navigates by [actionId] only while [fromId] is the current destination (no double navigation). */
fun NavController.navigateFrom(fromId: Int, actionId: Int, args: Bundle?) {
    if (currentDestination?.id == fromId) navigate(actionId, args)
}
