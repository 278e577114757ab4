package model

/**
 * What the settings screen shows of the Eltenix ("Larky") push feature: whether its switch and
 * its permission rows are shown (the feature is built in and enabled by the config) and whether
 * the user has the pushes on.
 */
data class LarkyPushState(
    val isSwitchVisible: Boolean,
    val arePermissionsVisible: Boolean,
    val isEnabled: Boolean,
)
