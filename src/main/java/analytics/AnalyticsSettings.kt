package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs events to Firebase Analytics. Without an initialised FirebaseApp (no Firebase
 * configuration, as under Robolectric) events are dropped.
 */
class AnalyticsSettings(private val context: Context) {

    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        if (FirebaseApp.getApps(context).isEmpty()) return
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> {}
                is Long -> bundle.putLong(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }
}
