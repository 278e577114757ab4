package com.cylavel.mfm.rdc.presentation.view_model

import analytics.AnalyticsSettings
import android.content.Context
import androidx.lifecycle.ViewModel
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import rdc.repository.RdcRepository

/**
 * View model of the screen hosting the Alvetec deposit framework.
 */
class RdcAlvetecViewModel(
    private val context: Context,
    private val analyticsTracker: AnalyticsSettings,
    private val dispatchers: DispatcherProvider,
    private val accountsRepository: AccountsRepository,
    private val rdcRepository: RdcRepository,
) : ViewModel()
