/*
 * Throws an exception only after the coroutine has actually suspended and then been resumed from a
 * task on the default dispatcher, rather than directly in the caller's frame.
 */
package app.retrofit

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Suspends the current coroutine and resumes it with [exception] from [Dispatchers.Default].
 */
internal suspend fun suspendAndThrow(exception: Exception): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(exception)
        })
        // Returning this marker tells the runtime that the result arrives later, through the
        // dispatched resume.
        COROUTINE_SUSPENDED
    }
}
