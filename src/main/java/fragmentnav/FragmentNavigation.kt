package fragmentnav

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.fragment.CursorColumns

/** The navigation controller of a fragment, as app.fragment.CursorColumns finds it. */
object FragmentNavigation {
    fun findNavController(fragment: Fragment): NavController = CursorColumns.findNavController(fragment)
}
