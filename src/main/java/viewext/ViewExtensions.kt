package viewext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import lifecycle.collectIn
import yd.onClick

/** Runs [action] on a click, ignoring a quick repeated click (see yd.onClick). */
fun View.click(action: () -> Unit) = onClick(null, action)

/** The same as lifecycle.collectIn. */
fun <T> LifecycleOwner.collectInState(flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit) = collectIn(flow, state, action)

/** Runs [action] with each value of [flow] while the fragment's view is started. */
fun <T> Fragment.collectOnViewLifecycle(flow: Flow<T>, action: (T) -> Unit) =
    viewLifecycleOwner.collectIn(flow, Lifecycle.State.STARTED, action)
