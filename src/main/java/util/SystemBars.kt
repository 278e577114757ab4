package util

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Icon contrast of the system bars: "light" bars have dark icons (for a light background), "dark"
 * bars light icons.
 */
object SystemBars {
    @JvmStatic
    fun setLightStatusBar(window: Window) {
        controller(window).isAppearanceLightStatusBars = true
    }

    @JvmStatic
    fun setDarkStatusBar(window: Window) {
        controller(window).isAppearanceLightStatusBars = false
    }

    @JvmStatic
    fun setLightNavigationBar(window: Window) {
        controller(window).isAppearanceLightNavigationBars = true
    }

    @JvmStatic
    fun setDarkNavigationBar(window: Window) {
        controller(window).isAppearanceLightNavigationBars = false
    }

    private fun controller(window: Window) = WindowInsetsControllerCompat(window, window.decorView)
}
