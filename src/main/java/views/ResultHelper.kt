package views

import androidx.fragment.app.Fragment

/** Runs an update of a page's view: [action] while the page has its view, else [fallback]. */
object ResultHelper {
    @JvmStatic
    fun execute(fragment: Fragment, action: Runnable, fallback: Runnable) =
        if (fragment.isAdded && fragment.view != null) action.run() else fallback.run()
}

/** Nothing to update without the page's view. */
object DefaultResultFallback : Runnable {
    override fun run() = Unit
}
