package com.cylavel.mfm.rdc.presentation.view_model

import accounts.AccountEntry
import analytics.AnalyticsSettings
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deposit2.AccountInfo
import app.rdc.account.AccountState
import app.rdc.deposit.DepositAccountsFlow
import app.rdc.deposit.ProgressOverlayStateFlow
import app.rdc.ui.LoadState
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject
import rdc.repository.RdcRepository
import app.rdc.model.AccountInfo as RdcAccountInfo

/**
 * View model of the screen hosting the Alvetec deposit framework: the member's RDC accounts that
 * the framework serves (their alvetecProperties), handed to it as its deposit accounts, and its
 * server (the accounts' genericAlvetecProperties) as its settings; the load's progress and error;
 * a deposit the framework reports accepted.
 */
class RdcAlvetecViewModel(
    private val context: Context,
    val analyticsTracker: AnalyticsSettings,
    @JvmField val dispatchers: DispatcherProvider,
    private val accountsRepository: AccountsRepository,
    private val rdcRepository: RdcRepository,
) : ViewModel() {

    /** A value posted from a broadcast receiver. */
    class Posted<T> {
        val value = MutableStateFlow<T?>(null)

        fun post(value: T, scope: CoroutineScope) {
            scope.launch { this@Posted.value.value = value }
        }
    }

    /** The framework's accounts, each shown by the name of the member's account. */
    val accounts: StateFlow<List<AccountEntry>> = rdcRepository.members.map { members ->
        members.mapNotNull { member -> member.account.alvetecProperties?.let { AccountEntry(accountInfo(member), display(member)) } }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The framework's settings: its server and whether it deposits in test mode. */
    val clientSettings: Flow<JSONObject?> = rdcRepository.genericAlvetecProperties.map { properties ->
        properties?.let { JSONObject().put("serverURL", it.url.trimEnd('/')).put("testMode", it.mode.equals("test", ignoreCase = true)) }
    }

    /** The framework's deposit accounts, once there are any. */
    val clientAppSettings: Flow<JSONObject?> = DepositAccountsFlow(accounts, this).map { if (it.getJSONArray("depositAccounts").length() == 0) null else it }

    val depositCompleted = Posted<Boolean>()
    val successfulDepositMade: Flow<Boolean?> = depositCompleted.value

    @Suppress("UNCHECKED_CAST")
    val showProgress: StateFlow<Boolean> = combine(flowOf(AccountState.Loaded), rdcRepository.accountsState, rdcRepository.members,
        ProgressOverlayStateFlow(null) as suspend (AccountState, LoadState, List<RdcAccountInfo>) -> Boolean)
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * The error view's state (ErrorViewStateLambda). The lambda hides the view for LoadingLoadState,
     * shows the ineligible members for the other loads, and an error for Empty or a failure: the
     * repository's states are put in those terms.
     */
    @Suppress("UNCHECKED_CAST")
    val showState: StateFlow<ShowState> = combine(rdcRepository.accountsState.map { state ->
        when {
            state is LoadState.LoadFailedState -> state
            state is LoadState.LoadingLoadState -> LoadState.Saving
            state is LoadState.Empty && rdcRepository.members.value.none { it.account.alvetecProperties != null } -> state
            else -> LoadState.LoadingLoadState
        }
    }, rdcRepository.members, ErrorViewStateLambda(null) as suspend (LoadState, List<RdcAccountInfo>) -> ShowState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, ShowState.HiddenViewState.INSTANCE)

    init {
        viewModelScope.launch(dispatchers.default()) { refresh(false) }
    }

    /** Loads the members' RDC accounts ([force]: again even when loaded). */
    suspend fun refresh(force: Boolean) {
        if (accountsRepository.accounts.value.isEmpty()) accountsRepository.refresh()
        rdcRepository.fetchAccounts(force)
    }

    /** The framework's credentials of an account, from its alvetecProperties. */
    private fun accountInfo(member: RdcAccountInfo) = AccountInfo().apply {
        val properties = member.account.alvetecProperties!!
        memberId = properties.userName
        routingNumber = properties.userEmail
        bankName = properties.requestor
        accountNumber = properties.routing
        depositId = properties.member
        fallbackLabel = properties.account
        status = properties.accountType
        nickname = display(member)
        lastUpdated = properties.timestamp.toLongOrNull() ?: 0L
        accountType = properties.session
        accountName = properties.mac
        notes = properties.profile.ifEmpty { null }
    }

    private fun display(member: RdcAccountInfo): String {
        val account = accountsRepository.getAccount(member.account.accountKey)
        return account?.displayName ?: account?.name ?: member.account.accountKey
    }
}
