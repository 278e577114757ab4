package menulogging

import analytics.EventFactory
import com.cylavel.mfm.user_settings.json.MenuItem5

/**
 * Logs the menu's events through [eventFactory].
 */
class MenuEventLogger(val eventFactory: EventFactory) {

    /** An item opened from the main menu page, or from the bottom bar. */
    fun trackSelection(item: MenuItem5, fromBottomBar: Boolean) {
        eventFactory.logEvent(if (fromBottomBar) "bottom_bar" else "main_menu", "menu_item_selected", item.url)
    }
}
