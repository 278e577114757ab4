package com.cylavel.mfm.splash

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.domain.ScheduledSendEventsUseCase
import app.config.AppConfig
import app.config.IwsAssetsLoadCoroutine
import app.config.IwsConfigHolder
import app.config.IwsConfigResult
import app.config.IwsRepository
import app.di.AppStartup
import app.text.DispatcherProvider
import features.FeatureFlags
import javax.inject.Provider
import kotlinx.coroutines.launch
import splashdomain.SplashRepository

/**
 * The splash behind LoginActivity: on creation it loads the IWS config (update check, config
 * document into IwsConfigHolder, resource zips merged over the bundled assets) through
 * [iwsRepository], then, when the config names a newer app version, asks for the update prompt
 * ([SplashState.UpdatePrompt]; AppUpdateDialog calls [proceed] when it is dismissed), and ends in
 * [SplashState.Finished] with the load's result.
 */
class SplashViewModel(
    val application: Application,
    val dispatchers: DispatcherProvider,
    val iwsRepository: IwsRepository,
    val appStartup: AppStartup,
    val iwsSettings: IwsConfigHolder,
    val featureFlags: Provider<FeatureFlags>,
    val splashRepository: SplashRepository,
    val scheduledSendEventsUseCase: ScheduledSendEventsUseCase,
) : ViewModel() {

    val state = MutableLiveData<SplashState>(SplashState.Loading)

    /** The config load's result, once it has ended. */
    @Volatile
    var result: IwsConfigResult? = null
        private set

    init {
        viewModelScope.launch(dispatchers.io) { load() }
    }

    /** Whether [state] (as LoginActivity observes it) means the config load has ended. */
    fun isFinished(state: Any?): Boolean = state is SplashState.Finished

    /**
     * Runs [action] once, when [owner] is started and the config load has ended: SignInViewModel's
     * BiometricRepository reads the loaded config when it is made, so what uses that model waits.
     */
    fun afterLoad(owner: LifecycleOwner, action: () -> Unit) {
        state.observe(owner, object : Observer<SplashState> {
            override fun onChanged(value: SplashState) {
                if (isFinished(value)) {
                    state.removeObserver(this)
                    action()
                }
            }
        })
    }

    suspend fun load() {
        val loaded = iwsRepository.loadConfig(TENANT_ID)
        if (loaded is IwsConfigResult.Success) {
            try {
                IwsAssetsLoadCoroutine(iwsRepository, iwsRepository.appVersion, IwsConfigHolder.toZipUrls(loaded.iwsConfig), iwsSettings)()
            } catch (e: Exception) {
                // The config stays; the assets of the last good merge (or the bundled ones) are used.
            }
        }
        result = loaded
        val prompt = updatePrompt(iwsSettings.config)
        if (prompt != null) {
            state.postValue(prompt)
        } else {
            proceed()
        }
    }

    /** Goes on after the update prompt (or without one): the splash has finished. */
    suspend fun proceed() {
        state.postValue(SplashState.Finished(result ?: IwsConfigResult.Error(IllegalStateException("Config not loaded"))))
    }

    /**
     * The prompt the config's app_update section asks for this app version: required below
     * min_allowed_app_version, optional below latest_available_app_version, else none.
     */
    fun updatePrompt(config: AppConfig?): SplashState.UpdatePrompt? {
        val update = config?.appUpdate ?: return null
        val version = appVersionCode()
        val min = update.minAllowedAppVersion ?: 0
        val latest = update.latestAvailableAppVersion ?: 0
        return when {
            version < min -> SplashState.UpdatePrompt(true, update.updateRequiredDialog.title, update.updateRequiredDialog.messageHtml)
            version < latest -> SplashState.UpdatePrompt(false, update.updateAvailableDialog.title, update.updateAvailableDialog.messageHtml)
            else -> null
        }
    }

    private fun appVersionCode(): Long = try {
        PackageInfoCompat.getLongVersionCode(application.packageManager.getPackageInfo(application.packageName, 0))
    } catch (e: Exception) {
        0L
    }

    companion object {
        /**
         * The encoded tenant id IwsServiceRouter would decode. This build holds none and decodes
         * none (app.di.BitPackedCodec): the IWS server comes from the stored "iwsUrl" setting.
         */
        const val TENANT_ID = ""
    }
}
