package com.cylavel.mfm.menu

/** The menu's settings button: the settings page. */
fun MenuViewModel.openSettings() = navigateToDeeplink(null, "mfm://native/settings")

/** The menu's close button: back to the first bottom-bar page. */
fun MenuViewModel.closeMenu() = navigateToDeeplink(null, menuItems[0].target)
