package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Runs [action] with each value of [flow] while this owner (a fragment's view, as a rule) is at
 * least in [state]; collecting stops below it and starts again, from the latest value, above it.
 */
fun <T> LifecycleOwner.collectIn(flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(state) { flow.collect { action(it) } }
    }
}
