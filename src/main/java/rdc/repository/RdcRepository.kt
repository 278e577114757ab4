/*
 * Loads deposit-eligible accounts for every session member and then the deposit history for each
 * loaded account, publishing items and progress through state flows. fetchAccounts calls the
 * service once per member in parallel and sorts the answers into accounts, not-eligible members
 * and errors. It keeps the successful results in _accounts, and fetchHistory reads them, so
 * accounts must be loaded before history can be. Each load sets its state flow to Saving, moves it
 * to Submitting when the first results arrive, and ends in a final state chosen from the whole
 * batch. Lookups search the loaded accounts or the session's members.
 */
package rdc.repository

import app.di.UserRepository
import app.rdc.ui.LoadState
import app.rdc.ui.MemberResource
import app.rdc.ui.RdcSingletonState
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import com.cylavel.mfm.accounts.json.AccountsRequest
import com.cylavel.mfm.accounts.json.EligibilityToken
import com.cylavel.mfm.auth.json.MemberAccount
import com.cylavel.mfm.rdc.json.GenericAlvetecProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import model.AccountInfo
import model.HistoryItem
import result.fold

class RdcRepository(
    private val session: UserRepository,
    private val accountStore: AccountsRepository,
    val rdcService: RdcService,
    val dispatchers: DispatcherProvider,
    private val scope: CoroutineScope,
) {
    /**
     * Starts as Refreshing before any load; fetchAccounts moves it Saving → Submitting →
     * LoadFailedState, LoadingLoadState or Empty.
     */
    private val _accountsState = MutableStateFlow<LoadState>(LoadState.Refreshing)
    val accountsState = _accountsState

    private val _members = MutableStateFlow<List<AccountInfo>>(emptyList())
    val members = _members.asStateFlow()

    /**
     * Same progression as accountsState, except that an empty history ends in Refreshing instead
     * of LoadingLoadState.
     */
    private val _historyState = MutableStateFlow<LoadState>(LoadState.Saving)
    val historyState = _historyState

    private val _historyItems = MutableStateFlow<List<HistoryItem>>(emptyList())
    val historyItems = _historyItems

    /**
     * True until the first fetchHistory finishes; nothing here sets it back to true.
     */
    private val _loadingHistory = MutableStateFlow(true)
    val loadingHistory: StateFlow<Boolean> = _loadingHistory.asStateFlow()

    /**
     * Session members whose answer was NotEligible, rebuilt at the end of each accounts load.
     */
    private val _selectedMembers = MutableStateFlow(emptyList<MemberAccount>())
    val selectedMembers: StateFlow<List<MemberAccount>> = _selectedMembers.asStateFlow()

    private val _selectedAccount = MutableStateFlow<AccountInfo?>(null)
    val selectedAccount: StateFlow<AccountInfo?> = _selectedAccount.asStateFlow()

    /** The deposit framework's server (url, mode), as the last accounts' answer named it. */
    val genericAlvetecProperties = MutableStateFlow<GenericAlvetecProperties?>(null)

    /**
     * _accounts keeps the Account results, whose keys drive fetchHistory; _accountsError keeps the
     * not-eligible Member results. Both are cleared at the start of each load.
     */
    private val _accounts = mutableListOf<MemberResource<*>>()
    private val _accountsError = mutableListOf<MemberResource<*>>()

    /** The accounts loaded for each member (the same as members); the deposit limits are theirs. */
    val membersState get() = _members
    val depositLimits get() = _members

    /** The service's calls. */
    private val api get() = rdcService

    /** The member whose accounts change with a deposit (activeAccount), and whose history does (activeMember). */
    val currentMemberAccount get() = activeAccount
    val depositMemberAccount get() = activeMember

    val activeAccount = MutableStateFlow<MemberAccount?>(null)
    val activeMember = MutableStateFlow<MemberAccount?>(null)

    /**
     * One token per account held by accountStore at call time; the same request is sent for every
     * member.
     */
    fun buildAccountsRequest(): AccountsRequest {
        val tokens = accountStore.accounts.value
                .map { EligibilityToken(it.eligibilityToken) }
        return AccountsRequest(
            accounts = tokens
        )
    }

    suspend fun fetchAccounts(force: Boolean) {
        // Without force, a non-empty member list counts as loaded and no call is made.
        if (force || members.value.isEmpty()) {
            _accounts.clear()
            _accountsError.clear()
            _members.value = emptyList()
            _accountsState.value = LoadState.Saving
            val request = buildAccountsRequest()
            val sessionMembers = session.members.orEmpty()
            val memberResources = coroutineScope {
                // The calls run in parallel on the io dispatcher but are awaited in session order,
                // so _members grows in that order and a slow first member holds back the others'
                // accounts.
                sessionMembers.map {
                    async(dispatchers.io()) {
                        fetchMemberAccounts(it, request)
                    }
                }.map { resource ->
                    val result = resource.await()
                    _members.value = _members.value + result.data as List<AccountInfo>
                    // Leave the initial state as soon as the first member delivers accounts
                    if (result is MemberResource.Account<*>) {
                        // Only moves out of Saving, so later results don't overwrite it.
                        _accountsState.compareAndSet(LoadState.Saving, LoadState.Submitting)
                    }
                    result
                }
            }

            _accounts += memberResources.filterIsInstance<MemberResource.Account<*>>()
            _accountsError += memberResources.filterIsInstance<MemberResource.Member<*>>()

            when {
                // For example, three members that all fail give LoadFailedState with the third
                // one's cause; an empty member list skips this branch because any() is false.
                memberResources.any() && memberResources.all { it is MemberResource.Error<*> } -> {
                    _accountsState.value = LoadState.LoadFailedState((memberResources.last { it is MemberResource.Error<*> } as MemberResource.Error<*>).cause)
                }

                // Also taken when the session has no members, since all on an empty list is true.
                memberResources.all { it is MemberResource.Member<*> } -> {
                    _accountsState.value = LoadState.LoadingLoadState
                }

                else -> _accountsState.value = LoadState.Empty
            }
            // Maps each not-eligible key back to its session member; a key with no matching member
            // is dropped.
            _selectedMembers.value = _accountsError.mapNotNull { resource ->
                sessionMembers.firstOrNull { it.memberToken == resource.key }
            }
        }
    }

    suspend fun fetchHistory(force: Boolean) {
        if (force || historyItems.value.isEmpty()) {
            _historyItems.value = emptyList()
            _historyState.value = LoadState.Saving
            val history = coroutineScope {
                // Only successful account results are queried, so without a prior fetchAccounts no
                // call is made and the state ends in Refreshing.
                _accounts.filterIsInstance<MemberResource.Account<*>>().map {
                    async(dispatchers.io()) {
                        fetchHistoryItems(accountKey = it.key)
                    }
                }.map {
                    val resource = it.await()
                    _historyItems.value += resource.data as List<HistoryItem>
                    // Unlike the accounts load, any result, even an Error, moves Saving to
                    // Submitting.
                    _historyState.compareAndSet(LoadState.Saving, LoadState.Submitting)
                    resource
                }
            }.also {
                _loadingHistory.value = false
            }

            when {
                history.any() && history.all { it is MemberResource.Error<*> } -> {
                    _historyState.value = LoadState.LoadFailedState((history.last { it is MemberResource.Error<*> } as MemberResource.Error<*>).cause)
                }

                // Also reached when some calls failed but the rest returned no items.
                _historyItems.value.isEmpty() -> {
                    _historyState.value = LoadState.Refreshing
                }

                else -> {
                    // Sorting happens only once every answer is in; until then the items appear in
                    // account order.
                    _historyItems.value = _historyItems.value.sortedWith(HistoryItemComparator())
                    _historyState.value = LoadState.Empty
                }
            }
        }
    }

    /**
     * Loads the accounts unless they are loaded already, and reports whether any member's call
     * succeeded.
     */
    suspend fun loadRdcAccounts(): RdcSingletonState {
        fetchAccounts(false)
        // Without force an earlier state is reused, and only LoadFailedState counts as failure.
        return if (accountsState.value is LoadState.LoadFailedState) {
            RdcSingletonState.Failed.INSTANCE
        } else {
            RdcSingletonState.Succeeded.INSTANCE
        }
    }

    /** The same as findAccountByKey. */
    fun getAccountInfo(key: String?): AccountInfo? = findAccountByKey(key)

    /** The same as findAccountByKey. */
    fun findAccount(key: String?): AccountInfo? = findAccountByKey(key)

    /** The session's member with this id. */
    fun getMemberAccount(memberId: String?): MemberAccount? = session.members.orEmpty().firstOrNull { memberId != null && it.memberId == memberId }

    /**
     * A null key gives null; otherwise the first loaded account whose accountKey matches.
     */
    fun findAccountByKey(key: String?): AccountInfo? {
        return if (key == null)
            null
        else members.value.firstOrNull {
            it.account.accountKey == key
        }
    }

    /**
     * Matches on the hashCode of the member token, so the caller passes a hash, not the token; a
     * null hash gives null.
     */
    fun findMemberByTokenHash(tokenHash: Int?): MemberAccount? = session.members.orEmpty().firstOrNull {
        tokenHash != null && it.memberToken.hashCode() == tokenHash
    }

    suspend fun fetchMemberAccounts(
        member: MemberAccount,
        request: AccountsRequest,
    ): MemberResource<AccountInfo> {
        return try {
            val result =
                api.service.fetchMemberAccounts(member.memberToken, request)
            result.fold(
                onSuccess = { response ->
                    response.genericAlvetecProperties?.let { genericAlvetecProperties.value = it }
                    // A member that may not deposit checks is answered with the NotEligible error.
                    if (response.error?.code == "RDC:NotEligible") MemberResource.Member(member.memberToken, emptyList()) else
                    MemberResource.Account(
                        key = member.memberToken,
                        data = response.accounts.map { resource ->
                            AccountInfo(member, resource)
                        }
                    )
                },
                onFailure = { error ->
                    MemberResource.Error(
                        key = member.memberToken,
                        cause = error
                    )
                }
            )
        } catch (e: Throwable) {
            // Any thrown error becomes an Error keyed by the member token, so awaiting this call
            // in fetchAccounts does not throw.
            MemberResource.Error(member.memberToken, e)
        }
    }

    /**
     * Keyed by account key rather than member token; failures and thrown errors both become Error
     * results.
     */
    suspend fun fetchHistoryItems(accountKey: String?): MemberResource<HistoryItem> {
        return try {
            val result = api.service.fetchHistory(accountKey)
            result.fold(
                onSuccess = {
                    MemberResource.History(
                        key = accountKey,
                        data = it.items
                    )
                },
                onFailure = { MemberResource.Error(accountKey, it) }
            )
        } catch (e: Throwable) {
            MemberResource.Error(accountKey, e)
        }
    }

    class HistoryItemComparator : Comparator<HistoryItem> {
        override fun compare(o1: HistoryItem, o2: HistoryItem): Int {
            // Arguments reversed for a descending order: for timestamps 5 and 9, compare(item5,
            // item9) is compareValues(9, 5) > 0, so the item with 9 comes first.
            return compareValues(o2.timestamp, o1.timestamp)
        }
    }
}
