package yd

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import viewext.collectOnViewLifecycle

/** Runs [action] with each value of [flow] while the fragment's view is started. */
fun <T> Fragment.collectWhenStarted(flow: Flow<T>, action: (T) -> Unit) = collectOnViewLifecycle(flow, action)

/** Runs [action] on a click, ignoring a quick repeated click. */
fun View.onClick(action: () -> Unit) = onClick(null, action)

/** Shows [text]. */
fun TextView.bindText(text: CharSequence?) {
    this.text = text
}
