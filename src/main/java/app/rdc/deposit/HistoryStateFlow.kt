/*
 * Turns each LoadState from a StateFlow into a ShowState by wrapping the downstream collector in a
 * private adapter that translates and forwards every value. IOException failures get the
 * connection-error description, other failures get the reload message, and every other state hides
 * the view.
 */
package app.rdc.deposit

import app.rdc.ui.LoadState
import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException

class HistoryStateFlow(
    private val source: StateFlow<LoadState>,
) : Flow<ShowState> {
    override suspend fun collect(collector: FlowCollector<ShowState>) =
        source.collect(HistoryStateCollector(collector))

    private class HistoryStateCollector(
        private val collector: FlowCollector<ShowState>,
    ) : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) = collector.emit(
            when {
                // Must come before the general failure branch: when takes the first match, so an
                // IOException failure would otherwise show the reload message.
                value is LoadState.LoadFailedState && value.error is IOException ->
                    ShowState.ShowViewState(
                        true,
                        R.string.msgServiceUnavailable,
                        R.string.msgConnectionErrorDescription
                    )
                value is LoadState.LoadFailedState ->
                    ShowState.ShowViewState(
                        true,
                        R.string.msgServiceUnavailable,
                        R.string.msgSomethingWentWrongReload
                    )
                else -> ShowState.HiddenViewState.INSTANCE
            }
        )
    }
}
