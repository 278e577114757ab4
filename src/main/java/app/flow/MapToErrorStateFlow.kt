/*
 * Maps each load state from the upstream state flow to whether and how an error view is shown. A
 * failed load shows a service-unavailable view whose description depends on the cause, and every
 * other state hides the view.
 */
package app.flow

import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rdc.ui.LoadState

class MapToErrorStateFlow(
	private val upstream: StateFlow<LoadState>,
) : Flow<ShowState> {
	override suspend fun collect(collector: FlowCollector<ShowState>) {
		upstream.collect(object : FlowCollector<LoadState> {
			override suspend fun emit(value: LoadState) {
				collector.emit(
					when {
						// This branch is tested before the general failure branch so that I/O
						// failures get the connection-error description; reversing the order would
						// give them the reload prompt.
						value is LoadState.LoadFailedState
								&& value.cause is IOException -> ShowState.ShowViewState(
							true,
							R.string.msgServiceUnavailable,
							R.string.msgConnectionErrorDescription,
						)
						// Any failure whose cause is not an IOException gets the
						// something-went-wrong reload text.
						value is LoadState.LoadFailedState -> ShowState.ShowViewState(
							true,
							R.string.msgServiceUnavailable,
							R.string.msgSomethingWentWrongReload,
						)
						else -> ShowState.HiddenViewState.INSTANCE
					}
				)
			}
		})
	}
}
