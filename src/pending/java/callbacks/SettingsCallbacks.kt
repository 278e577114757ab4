package callbacks

import android.database.Cursor
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.videochat2.VideoChatFragment
import com.cylavel.mfm.settings.MfmPreferenceFragment
import callbacks.x_2

/**
 * Each callback casts target to the type it expects. Calling one whose type does not match throws
 * ClassCastException.
 */
class SettingsCallbacks(private val target: Any) :
    x_2.a_2<Cursor, Any?>,
    a7.i_2<Void, Boolean>,
    Preference.OnPreferenceChangeListener,
    SwipeRefreshLayout.OnRefreshListener {

    // Groups the metadata rows of the cursor by event id.
    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Cursor): Any? {
        // Rows are added to the sets already in the map, so repeated calls accumulate entries.
        val metadataIndex = target as MutableMap<Long, MutableSet<x_2.b_2>>
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            var set = metadataIndex[eventId]
            if (set == null) {
                set = HashSet()
                metadataIndex[eventId] = set
            }
            // Columns 1 and 2 together make up one entry for the event in column 0.
            set.add(x_2.b_2(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    /**
     * Waits for both the fetched and activated tasks, then runs the continuation on config.b.
     */
    override fun c(source: Void?): a7.j_2<Boolean> {
        val config = target as rb.a_2
        val fetchedTask: a7.j_2<sb.d_2> = config.c.b()
        val activatedTask: a7.j_2<sb.d_2> = config.d.b()
        val allTask = a7.m_2.g(fetchedTask, activatedTask)
        val continuation = s5.m_2(config, fetchedTask, activatedTask)
        return allTask.h(config.b, continuation)
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        val fragment = target as MfmPreferenceFragment
        val storage = fragment.mfmStorage
        // Saved before recreate so that the rebuilt activity reads the new appearance.
        storage.putString("appearance", newValue as String)
        fragment.requireActivity().recreate()
        // Returning true lets the preference keep newValue.
        return true
    }

    override fun onRefresh() {
        (target as VideoChatFragment).viewModel.refresh()
    }
}
