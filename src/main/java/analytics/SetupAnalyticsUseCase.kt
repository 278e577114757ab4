package analytics

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

/** Logs the events of a screen (a tab chosen, a field touched) to analytics. */
class SetupAnalyticsUseCase(private val analytics: AnalyticsSettings) {
    fun logEvent(name: String, params: Bundle?) =
        analytics.logEvent(name, *params?.keySet().orEmpty().map { it to params?.getString(it) }.toTypedArray())
}

/** Logs a touch on the view it is set on as "touch" with the view's name; the touch goes on. */
class AnalyticsTouchListener(private val useCase: SetupAnalyticsUseCase) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && view.id != View.NO_ID) {
            useCase.logEvent("touch", Bundle().apply { putString("view", view.resources.getResourceEntryName(view.id)) })
        }
        return false
    }
}
