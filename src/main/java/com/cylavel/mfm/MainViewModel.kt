package com.cylavel.mfm

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.analytics.domain.EventUploader
import app.config.IwsConfigHolder
import app.di.UserRepository
import analytics.LogoutAnalytics
import app.transactions.AccountsRepository
import features.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import main.MainViewModelDelegate
import push.PushNotifications
import rdc.repository.RdcRepository
import session.SessionService

/**
 * View model of MainActivity, the host of the signed-in screens.
 */
class MainViewModel(
    @JvmField val application: Application,
    val workManager: WorkManager,
    val appCoroutineScope: CoroutineScope,
    val sessionService: SessionService,
    val userRepository: UserRepository,
    val accountsRepository: AccountsRepository,
    val rdcRepository: RdcRepository,
    val iwsSettings: IwsConfigHolder,
    val pushNotifications: PushNotifications,
    val sessionStateHolder: SessionStateHolder,
    val featureFlags: FeatureFlags,
    val eventUploader: EventUploader,
    val logoutAnalytics: LogoutAnalytics,
    val mainViewModelDelegate: MainViewModelDelegate,
) : ViewModel()
