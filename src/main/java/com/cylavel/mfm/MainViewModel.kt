package com.cylavel.mfm

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.analytics.domain.EventUploader
import app.config.IwsConfigHolder
import app.di.AccessToken
import app.di.LogoutCleanupCoroutine
import app.di.LogoutReasonUtils
import app.di.UserRepository
import app.analytics.domain.ScheduledSendEventsUseCase
import app.transactions.AccountsRepository
import com.cylavel.mfm.session.SessionWorker
import features.FeatureFlags
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ld.MainAction
import main.MainViewModelDelegate
import push.PushNotifications
import rdc.repository.RdcRepository
import session.SessionService

/**
 * View model of MainActivity, the host of the signed-in screens. It keeps the access token fresh
 * (SessionWorker, a minute before it expires) and signs out on [actions] or when a refresh fails.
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
    val scheduledSendEventsUseCase: ScheduledSendEventsUseCase,
    val mainViewModelDelegate: MainViewModelDelegate,
) : ViewModel() {

    @JvmField
    val actions = MutableSharedFlow<MainAction>(extraBufferCapacity = 1)

    /** Session events for MainActivity (InitSessionEventCollector): a failed refresh ends the session. */
    val sessionEvents = MutableSharedFlow<LogoutEvent>(extraBufferCapacity = 1)

    /** True once signed out with the sign-in screen to show. */
    val signedOut = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            actions.collect { action -> if (action is MainAction.Logout) logout(action.showSignIn) }
        }
        userRepository.accessToken?.let { scheduleTokenRefresh(it.expiresIn) }
        // The queued analytics events go to the middleware at each interval while signed in.
        scheduledSendEventsUseCase.start(viewModelScope)
    }

    private fun scheduleTokenRefresh(expiresIn: Long) {
        val request = OneTimeWorkRequestBuilder<SessionWorker>()
            .setInitialDelay(maxOf(0L, expiresIn - REFRESH_MARGIN_SECONDS), TimeUnit.SECONDS)
            .setInputData(workDataOf("refreshToken" to userRepository.storage.getString("refresh_token")))
            .build()
        workManager.enqueueUniqueWork(SESSION_WORK, ExistingWorkPolicy.REPLACE, request)
        viewModelScope.launch {
            val info = workManager.getWorkInfoByIdLiveData(request.id).asFlow().first { it?.state?.isFinished == true }
            if (info.state == WorkInfo.State.SUCCEEDED) {
                val expires = info.outputData.getLong("expiresIn", 0L)
                userRepository.accessToken = AccessToken(info.outputData.getString("accessToken"), expires)
                scheduleTokenRefresh(expires)
            } else if (info.state == WorkInfo.State.FAILED) {
                sessionEvents.tryEmit(LogoutEvent.Logout(LogoutReasonUtils.SESSION_EXPIRED))
            }
        }
    }

    /** Ends the session: no more refreshes, the user's data and temporary files are dropped. */
    fun logout(showSignIn: Boolean) {
        // Quick balance signs in with the refresh token on the sign-in screen: it stays for a user who turned it on.
        val keepRefreshToken = userRepository.currentUser?.braraVioEnabled == true
        workManager.cancelUniqueWork(SESSION_WORK)
        userRepository.currentUser = null
        userRepository.accessToken = null
        userRepository.webAccessToken = null
        userRepository.webSessionId = null
        userRepository.memberToken = null
        userRepository.memberAccounts = null
        if (!keepRefreshToken) userRepository.storage.putString("refresh_token", "")
        sessionStateHolder.updateState(SessionState.LoggedOut.instance)
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, LogoutCleanupCoroutine(this@MainViewModel, null) as suspend CoroutineScope.() -> Unit)
            signedOut.value = showSignIn
        }
    }

    private companion object {
        const val SESSION_WORK = "session"
        const val REFRESH_MARGIN_SECONDS = 60L
    }
}
