package lifecycle

import android.app.Service
import android.content.Intent
import android.os.IBinder
import analytics.EventFactory
import app.config.IwsConfigHolder
import com.cylavel.mfm.AppSessionHelper

/**
 * The app's lifecycle service as ServiceInjector fills it: the session, the analytics events and
 * the IWS settings. Nothing in the app starts it yet.
 */
class LifecycleService : Service() {
    lateinit var helper: AppSessionHelper
    lateinit var analytics: EventFactory
    lateinit var iwsSettings: IwsConfigHolder

    override fun onBind(intent: Intent?): IBinder? = null
}
