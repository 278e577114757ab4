package listeners

/** The settings screen's biometric-login switch listener: settings.PreferenceChangeListener. */
typealias BiometricSwitchListener = settings.PreferenceChangeListener
