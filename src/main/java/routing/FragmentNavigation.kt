package routing

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds the navigation that a fragment's screen belongs to. */
object FragmentNavigation {
    fun find(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
