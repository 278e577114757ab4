package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The root of an activity's own layout (the one view set in its content frame). */
object RootViews {
    @JvmStatic
    fun findRootView(activity: Activity): View = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}
