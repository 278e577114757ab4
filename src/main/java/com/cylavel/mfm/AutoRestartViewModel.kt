package com.cylavel.mfm

import androidx.lifecycle.ViewModel
import app.config.IwsConfigHolder
import app.di.MfmApplication
import java.util.concurrent.ScheduledExecutorService
import push.PushNotifications
import session.AccessTokenRepository

/**
 * Restarts the app's session when it has run out, on [executor].
 */
class AutoRestartViewModel(
    val appContext: MfmApplication,
    val iwsSettings: IwsConfigHolder,
    val accessTokenRepository: AccessTokenRepository,
    val executor: ScheduledExecutorService,
    val pushNotifications: PushNotifications,
    val sessionStateHolder: SessionStateHolder,
) : ViewModel()
