package com.cylavel.mfm.login

import androidx.lifecycle.ViewModel
import session.UserDataSource
import app.text.DispatcherProvider

/**
 * View model of the screen that picks one of the users remembered on this device.
 */
class SelectUserViewModel(
    val userRepository: UserDataSource,
    val dispatchers: DispatcherProvider,
) : ViewModel()
