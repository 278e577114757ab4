package callbacks

/** The settings screen's notification-permission row: notifications.NotificationPermissionListener. */
typealias NotificationsPermissionClickListener = notifications.NotificationPermissionListener
