package extensions

import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import lifecycle.collectIn
import viewext.collectOnViewLifecycle

/** Runs [action] on a click, ignoring a quick repeated click. */
fun View.setClickListener(tag: String?, action: () -> Unit) = onClick(tag, action)

/** Runs [action] with each value of [flow] while the fragment's view is started. */
fun <T> Fragment.collectOn(flow: Flow<T>, action: (T) -> Unit) = collectOnViewLifecycle(flow, action)

/** The same as lifecycle.collectIn. */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit) = collectIn(flow, state, action)

/** Runs [action] with each value of [flow] while this owner is started. */
fun <T> LifecycleOwner.observeFlow(flow: Flow<T>, action: (T) -> Unit) = collectIn(flow, Lifecycle.State.STARTED, action)

/** Shows [divider] while this scrolling content is not at its top. */
fun View.bindDivider(divider: View) {
    divider.isVisible = canScrollVertically(-1)
    (this as? NestedScrollView)?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ -> divider.isVisible = y > 0 })
}
