package com.cylavel.mfm.quick_balance

import androidx.lifecycle.ViewModel
import analytics.AnalyticsSettings
import analytics.EventFactory
import app.braravio.BraraVioGetAccountKeysUseCase
import app.di.UserRepository
import app.text.DispatcherProvider
import com.cylavel.mfm.login.LoginRepository
import quickbalanceauth.BraraVioWebAuthUseCase

/**
 * View model of the quick balance sheet, which shows balances without a full sign-in.
 */
class BraraVioViewModel(
    private val dispatchers: DispatcherProvider,
    private val eventFactory: EventFactory,
    private val analytics: AnalyticsSettings,
    private val storage: UserRepository,
    private val loginRepository: LoginRepository,
    private val accountsRepository: BraraVioWebAuthUseCase,
    private val getAccountKeys: BraraVioGetAccountKeysUseCase,
) : ViewModel()
