package yd

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/** Clicks closer together than this count once. */
private const val CLICK_INTERVAL_MS = 500L

/** When each tag (or view, without a tag) was last clicked; a dropped view is forgotten. */
private val lastClicks = WeakHashMap<Any, Long>()

/**
 * Runs [action] on a click, ignoring a repeated click of the same [tag] (or, with a null tag, of
 * the same view) within half a second, such as a double tap.
 */
fun View.onClick(tag: String?, action: () -> Unit) {
    setOnClickListener { view ->
        val key: Any = tag ?: view
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        if (last != null && now - last < CLICK_INTERVAL_MS) return@setOnClickListener
        lastClicks[key] = now
        action()
    }
}

/** The same as [onClick]: one click per tag within half a second. */
fun View.setOnSingleClickListener(tag: String?, action: () -> Unit) = onClick(tag, action)
