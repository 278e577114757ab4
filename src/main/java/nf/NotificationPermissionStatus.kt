package nf

/** Whether the app may post notifications: the permission states of status.PermissionStatus. */
typealias NotificationPermissionStatus = status.PermissionStatus
