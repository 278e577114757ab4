package menulogging

import analytics.EventFactory

/**
 * Logs the menu's events through [eventFactory].
 */
class MenuEventLogger(val eventFactory: EventFactory)
