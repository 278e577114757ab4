/*
 * Keeps the newest device location in a state flow that locationFlow exposes. start seeds the flow
 * with the newest last-known fix across the enabled providers. It then registers the listener on
 * the first enabled provider, and each update replaces the flow's value. A call without permission
 * or with no enabled provider leaves started false, so a later call tries again.
 */
package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The device's last known location, sent with sign-in calls. [start] begins listening once a
 * location permission is held; without one nothing happens and the location stays null.
 */
class LocationRepository(private val context: Context) {

    private val location = MutableStateFlow<Location?>(null)

    private val listener = LocationListener { location.value = it }

    private var started = false

    fun locationFlow(): StateFlow<Location?> = location.asStateFlow()

    @SuppressLint("MissingPermission")
    fun start() {
        if (started || !hasPermission()) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val providers = manager.getProviders(true)
        // Providers without a last fix drop out; of fixes timed 1000 and 5000, the 5000 one is
        // kept.
        providers.mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { location.value = it }
        providers.firstOrNull()?.let {
            // Updates come at most every 60 000 ms, after 100 m of movement, on the main looper's
            // thread.
            manager.requestLocationUpdates(it, 60_000L, 100f, listener, Looper.getMainLooper())
            started = true
        }
    }

    /**
     * Either fine or coarse location is enough.
     */
    private fun hasPermission(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
