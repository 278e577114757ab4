package push

/**
 * The app's push notifications, shared by the view models that start and stop them.
 */
class PushNotifications
