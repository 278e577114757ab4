package extensions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import util.InsetsPaddingListener
import yd.onClick as throttledClick

/** Runs [action] on a click, ignoring a quick repeated click (see yd.onClick). */
fun View.onClick(tag: String?, action: () -> Unit) = throttledClick(tag, action)

/** Opens [url] outside the app (browser, mail, phone or PDF viewer). */
fun Fragment.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        // No app on the device handles this link; nothing is opened.
    }
}

/** Runs [action] with each value of [data] while the fragment's view exists. */
fun <T> Fragment.collect(data: LiveData<T>, action: (T) -> Unit) {
    data.observe(viewLifecycleOwner) { action(it) }
}

/**
 * Pads this bottom panel (buttons under a page, set apart by [divider]) by the navigation bar and
 * the keyboard, for a window drawn edge to edge.
 */
fun View.setInsetListeners(divider: View) {
    setOnApplyWindowInsetsListener(InsetsPaddingListener(this))
}

/** Opens links of the app's pages. */
object LinkOpener {
    /** Opens [url] outside the app, from [fragment]. */
    @JvmStatic
    fun openLink(fragment: Fragment, url: String) = fragment.openUrl(url)
}

/** Runs [action] on a click, ignoring a quick repeated click (see yd.onClick). */
fun View.click(action: () -> Unit) = throttledClick(null, action)

/** Shows [text], which the view's XML must give. */
fun android.widget.TextView.setTextOrThrow(text: CharSequence?) {
    this.text = requireNotNull(text) { "No text given for " + resources.getResourceEntryName(id) }
}
