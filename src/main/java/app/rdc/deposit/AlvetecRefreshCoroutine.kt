package app.rdc.deposit

import com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The body of the framework page's retry: loads the accounts again ([force]: even when loaded). */
class AlvetecRefreshCoroutine(
    private val viewModel: RdcAlvetecViewModel,
    private val force: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { viewModel.refresh(force) }.startCoroutineUninterceptedOrReturn(continuation)
}
