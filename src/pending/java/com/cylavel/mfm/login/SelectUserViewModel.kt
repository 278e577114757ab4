package com.cylavel.mfm.login

import androidx.lifecycle.ViewModel
import app.data.DataSource
import app.text.DispatcherProvider

/**
 * View model of the screen that picks one of the users remembered on this device.
 */
class SelectUserViewModel(
    val userRepository: DataSource,
    val dispatchers: DispatcherProvider,
) : ViewModel()
