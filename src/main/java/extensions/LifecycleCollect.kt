package extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Runs [block] with each value of [flow] while this owner is at least in [state]; collection stops
 * below it and starts again from the flow's current value. [block] may be a coroutine body class.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LifecycleOwner.collectWhenStarted(
    flow: Flow<T>,
    state: Lifecycle.State,
    block: (T, Continuation<Unit>) -> Any?,
) {
    lifecycleScope.launch {
        repeatOnLifecycle(state) { flow.collect { (block as suspend (T) -> Unit)(it) } }
    }
}

/** Runs [block] with each value of [flow] while [owner] is started. */
fun <T> collectInLifecycle(owner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { block(it) } }
    }
}

/** [onClick] under the names the video chat screens call it by. */
fun View.setOnClick(tag: String?, action: () -> Unit) = onClick(tag, action)

fun setOnClickAction(view: View, tag: String?, action: () -> Unit) = view.onClick(tag, action)
