package com.cylavel.mfm.quick_balance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsSettings
import analytics.EventFactory
import app.braravio.BraraVioGetAccountKeysUseCase
import app.braravio.ui.BraraVioAccount
import app.di.MfmStorage
import app.di.UserRepository
import app.text.DispatcherProvider
import com.cylavel.mfm.login.LoginRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import quickbalanceauth.BraraVioWebAuthUseCase

/**
 * View model of the quick balance sheet, which shows balances without a full sign-in: the chosen
 * accounts ([accounts]) or the state that stands instead of them ([state]), loaded by
 * RefreshAccountsLambda when the sheet opens and again on its retry (RetryCoroutine).
 */
class BraraVioViewModel(
    @JvmField val dispatchers: DispatcherProvider,
    private val eventFactory: EventFactory,
    val analytics: AnalyticsSettings,
    val storage: UserRepository,
    val loginRepository: LoginRepository,
    val accountsRepository: BraraVioWebAuthUseCase,
    val getAccountKeys: BraraVioGetAccountKeysUseCase,
) : ViewModel() {
    val accounts = MutableStateFlow<List<BraraVioAccount>>(emptyList())
    val state = MutableStateFlow<BraraVioState>(BraraVioState.NoneState.INSTANCE)
    val loading = MutableStateFlow(false)

    init {
        viewModelScope.launch(dispatchers.io()) { refresh() }
    }

    suspend fun refresh() = RefreshAccountsLambda(this).refreshAccounts()
}

/** The app's storage, where the sign-in keeps the refresh token. */
internal val UserRepository.store: MfmStorage get() = storage
