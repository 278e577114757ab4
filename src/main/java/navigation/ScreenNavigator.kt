package navigation

/** The navigation of a screen of the main graph. */
typealias ScreenNavigator = androidx.navigation.NavController
