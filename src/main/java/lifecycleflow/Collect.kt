package lifecycleflow

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import viewext.collectOnViewLifecycle

/** Runs [action] with each value of [flow] while the fragment's view is started. */
fun <T> Fragment.collect(flow: Flow<T>, action: (T) -> Unit) = collectOnViewLifecycle(flow, action)
