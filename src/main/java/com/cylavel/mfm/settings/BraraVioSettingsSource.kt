package com.cylavel.mfm.settings

import app.di.UserRepository

/** The signed-in user's quick balance setting, which the settings screen sums up. */
class BraraVioSettingsSource(private val userRepository: UserRepository) {
    class Settings(val enabled: Boolean)

    /** Null when nobody is signed in. */
    val settings: Settings?
        get() = userRepository.user?.let { Settings(it.braraVioEnabled) }
}
