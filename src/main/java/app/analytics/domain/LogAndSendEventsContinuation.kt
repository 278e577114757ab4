/*
 * Launches a coroutine in the given scope that waits the settings delay and then runs the
 * send-events use case; the launched job is stored in useCase.job.
 */
package app.analytics.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LogAndSendEventsContinuation(private val useCase: LogAndSendEventsUseCase, private val scope: CoroutineScope) {
    fun invokeSuspend() {
        useCase.job = scope.launch {
            val flushEventsContinuation = LogAndSendEventsContinuation.FlushEventsContinuation(useCase)
            flushEventsContinuation.invokeSuspend()
        }
    }

    class FlushEventsContinuation(private val useCase: LogAndSendEventsUseCase) {
        suspend fun invokeSuspend() {
            // The delay is read from settings on every run, so a changed setting applies to the
            // next launch.
            delay(useCase.settings.delayMillis())
            useCase.sendEventsUseCase.execute()
        }
    }
}
