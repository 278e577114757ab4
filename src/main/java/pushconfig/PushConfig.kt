package pushconfig

import app.config.ConfigDefaults
import app.config.IwsConfigHolder

/**
 * The analytics settings of the IWS config, shared by the analytics senders: whether the app's
 * events go to the middleware (srvUsage_data) and how long a sender waits before it sends them
 * (mw_analytics/burst_interval, in seconds).
 */
class PushConfig(private val iwsSettings: IwsConfigHolder) {

    fun isEnabled(): Boolean = iwsSettings.config?.usageDataEnabled == true

    fun delayMillis(): Long =
        (iwsSettings.config?.mwAnalytics?.burstInterval ?: ConfigDefaults.MwAnalyticsDefaults.burstInterval) * 1000L
}
