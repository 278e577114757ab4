package viewutils

import com.google.android.material.progressindicator.CircularProgressIndicator

object ProgressIndicatorUtils {
    /** Shows or hides the indicator (hide() lets it finish its hide animation). */
    fun setVisible(indicator: CircularProgressIndicator, visible: Boolean) {
        if (visible) indicator.show() else indicator.hide()
    }
}
