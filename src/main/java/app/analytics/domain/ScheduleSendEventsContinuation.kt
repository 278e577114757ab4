/*
 * Sends events on a fixed period: it waits delayMillis, runs a freshly provided send-events use
 * case, and repeats until the coroutine is cancelled.
 */
package app.analytics.domain

import kotlinx.coroutines.delay

class ScheduleSendEventsContinuation(private val delayMillis: Long, private val scheduler: ScheduledSendEventsUseCase) {
    suspend fun invoke() {
        delay(delayMillis)
        while (true) {
            scheduler.sendEventsUseCaseProvider.get().execute()
            delay(delayMillis)
        }
    }
}
