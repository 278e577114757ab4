/*
 * Fetches deferred settings for a feature and attaches queued analytics events to that request
 * when analytics is enabled. When analytics is off or nothing is queued, the request goes out
 * unchanged. Otherwise the queue is copied and cleared before the request.
 */
package app.analytics.domain

import app.analytics.data.EventsRepository
import app.analytics.settings.Settings
import com.cylavel.mfm.user_settings.json.DeferedSettingsResponse
import network.ApiResult
import network.handleResult
import com.cylavel.mfm.user_settings.json.FeatureId
import usersettings.UserSettingsRepository

class RequestWithEventsUseCase(val settings: Settings, val eventMapper: EventMapper, val userSettingsRepository: UserSettingsRepository, val eventsRepository: EventsRepository) {
    suspend fun requestWithEvents(id: FeatureId, obtainSettings: ObtainDeferredSettingsContinuation): ApiResult<DeferedSettingsResponse, Exception> {
        if (!settings.isEnabled()) {
            return obtainSettings()
        }
        // The copy survives the clear below, so the same events can be put back if the request
        // fails.
        val events = eventsRepository.events.toList()
        eventsRepository.events.clear()
        if (events.isEmpty()) {
            return obtainSettings()
        }
        // Only the first audit entry of the id receives the mapped events.
        id.getAuditEvents().first().events.addAll(eventMapper.map(events))
        val result = obtainSettings()
        // Pending events go back to the queue when the request does not succeed
        result.handleResult({ }, { eventsRepository.events.addAll(events) })
        return result
    }
}
