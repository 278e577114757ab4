/*
 * One object serves three callback roles over a single untyped target, and each callback casts
 * target to the type it needs: a DeferredListener for events, a mutable list of methods for
 * reflection callbacks, and a preference fragment for preference changes. A callback invoked on a
 * target of another type throws ClassCastException.
 */
package settings

import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import com.cylavel.mfm.settings.BiometricEnabledChanged
import com.cylavel.mfm.settings.MfmPreferenceFragment
import com.cylavel.mfm.settings.SettingsViewModel
import events.Event
import kotlinx.coroutines.launch
import app.listeners.Listener
import app.listeners.NoOpListener
import org.springframework.util.ReflectionUtils
import java.lang.reflect.Method

class PreferenceChangeListener(
    val target: Any,
) : Listener, Preference.OnPreferenceChangeListener, ReflectionUtils.MethodCallback {
    override fun onEvent(event: Event<*>) {
        val deferred = target as DeferredListener
        synchronized(deferred) {
            // Events are kept back while only the no-op listener is attached.
            if (deferred.listener is NoOpListener) {
                deferred.pending.add(event)
            }
            // Runs even after the event was queued, so the current listener also receives it.
            deferred.listener.onEvent(event)
        }
    }

    override fun doWith(method: Method) {
        target as MutableList<Method>
        target += method
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?,
    ): Boolean {
        val fragment = target as MfmPreferenceFragment
        val model: SettingsViewModel = fragment.settingsViewModel
        val enabled = newValue as Boolean
        model.viewModelScope.launch(model.dispatchers.background(), block = BiometricEnabledChanged(model, enabled))
        // Returning false stops the preference from storing newValue itself.
        return false
    }
}
