package analytics

import app.analytics.domain.EventMapper
import pushconfig.PushConfig
import usersettings.UserSettingsRepository

/**
 * The menu's analytics recorder, writing to the event queue.
 */
class AnalyticsTracker(
    val pushConfig: PushConfig,
    val eventMapper: EventMapper,
    val userSettingsRepository: UserSettingsRepository,
    val eventQueue: EventQueue,
)
