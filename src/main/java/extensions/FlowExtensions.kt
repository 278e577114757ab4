package extensions

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import util.collectFlow

/** Flow helpers of the screens. */
object FlowExtensions {
    /** Hands each value of [flow] to [collector] while [fragment]'s view is started. */
    fun <T> collectOnLifecycle(fragment: Fragment, flow: Flow<T>, collector: suspend (T) -> Unit) =
        fragment.collectFlow(flow, collector)
}
