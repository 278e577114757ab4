package com.cylavel.mfm.quick_balance

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The quick balance sheet's retry (BraraVioClickListener), launched as a coroutine: loads the accounts again. */
class RetryCoroutine(private val viewModel: BraraVioViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : (CoroutineScope, Continuation<*>) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? =
        viewModel::refresh.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
