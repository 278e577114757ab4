package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The navigation of a fragment's screen (its NavController), as the Java callers use it. */
class FragmentNavigation private constructor(private val navController: NavController) {

    /** Leaves the screen shown for the one under it. */
    fun goBack(): Boolean = navController.popBackStack()

    companion object {
        @JvmStatic
        fun controllerOf(fragment: Fragment) = FragmentNavigation(NavHostFragment.findNavController(fragment))
    }
}
