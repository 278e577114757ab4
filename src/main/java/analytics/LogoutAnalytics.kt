package analytics

import app.analytics.domain.EventUploader
import app.di.AnalyticsState
import javax.inject.Provider
import pushconfig.PushConfig

/**
 * Analytics of the sign-out: it gets a new EventUploader from [eventUploaderProvider] each time it
 * sends.
 */
class LogoutAnalytics(
    val pushConfig: PushConfig,
    val eventUploaderProvider: Provider<EventUploader>,
    val analyticsState: AnalyticsState,
)
