package common

import android.app.Activity
import androidx.core.view.forEach
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The app's own navigation around a screen that takes the user aside (a web page's popup window). */
object AppState {

    /** Turns the items of [activity]'s bottom bar (MainActivity's) on or off. */
    @JvmStatic
    fun setEnabled(activity: Activity, enabled: Boolean) {
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottomBar) ?: return
        bottomBar.isEnabled = enabled
        bottomBar.menu.forEach { it.isEnabled = enabled }
    }
}
