package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import lifecycle.collectIn

/** Runs [action] with each value of [flow] while this owner is at least [state] (lifecycle.collectIn). */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit) = collectIn(flow, state, action)
