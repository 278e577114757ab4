package com.cylavel.mfm.web

import androidx.lifecycle.ViewModel
import app.di.UserRepository

/**
 * View model of the root web page: the configured root web URL, the installation's device id and
 * the signed-in user's repository.
 */
class RootWebPageViewModel(
    private val rootWebUrl: String,
    private val deviceId: String,
    private val userRepository: UserRepository,
) : ViewModel()
