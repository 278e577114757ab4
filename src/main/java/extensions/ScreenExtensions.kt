package extensions

import android.view.View
import android.view.Window
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import util.SystemBars
import yd.onClick

/** System bar icons for the day theme (dark on light bars) and for the night theme. */
fun Window.applyDayStatusBar() = SystemBars.setLightStatusBar(this)
fun Window.applyNightStatusBar() = SystemBars.setDarkStatusBar(this)
fun Window.applyDayNavigationBar() = SystemBars.setLightNavigationBar(this)
fun Window.applyNightNavigationBar() = SystemBars.setDarkNavigationBar(this)

/** Shows [divider] while this scrolling content has more below it. */
fun View.attachScrollDivider(divider: View) {
    val update = { divider.isVisible = canScrollVertically(1) }
    viewTreeObserver.addOnGlobalLayoutListener { update() }
    setOnScrollChangeListener { _, _, _, _, _ -> update() }
}

/** Runs [action] with each value of [flow] while this owner is at least in [state]. */
fun <T> LifecycleOwner.collectInLifecycle(flow: Flow<T>, state: Lifecycle.State, action: suspend (T) -> Unit) {
    lifecycleScope.launch { repeatOnLifecycle(state) { flow.collect { action(it) } } }
}

/** Runs [action] on a click, ignoring a quick repeated click (see yd.onClick). */
fun View.setClick(tag: String?, action: () -> Unit) = onClick(tag, action)
