/*
 * Coordinates multi-check remote deposit capture for a signed-in user. It loads eligible accounts
 * per member, caches one capture session for one id, and sends deposit requests one at a time. It
 * also loads deposit history and keeps the in-progress check rows. Results reach observers through
 * read-only StateFlows over private MutableStateFlows. fetchHistory uses the loaded member
 * results, so fetchAccounts must have filled them first, or history ends in a failed state.
 */
package rdc.multicheck.repository

import app.di.UserRepository
import app.rdc.ui.DepositImage
import app.rdc.ui.LoadState
import app.rdc.ui.LoadState.Empty
import app.rdc.ui.LoadState.LoadFailedState
import app.rdc.ui.LoadState.LoadingLoadState
import app.rdc.ui.LoadState.Refreshing
import app.rdc.ui.LoadState.Saving
import app.rdc.ui.LoadState.Submitting
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import checks.CheckItem
import com.cylavel.mfm.accounts.json.AccountsRequest
import com.cylavel.mfm.accounts.json.EligibilityToken
import com.cylavel.mfm.rdc.json.multicheck.RdcDepositItemResponse
import com.cylavel.mfm.rdc.json.multicheck.RdcSessionRequest
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember.Error
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember.Loading
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember.Success
import com.cylavel.mfm.rdc_multicheck.domain.MemberAccountItem
import com.cylavel.mfm.rdc_multicheck.domain.model.DepositResult
import com.cylavel.mfm.rdc_multicheck.domain.model.GetHistoryResult
import com.cylavel.mfm.rdc_multicheck.domain.model.RdcHistoryItem
import com.cylavel.mfm.rdc_multicheck.domain.model.StartSessionResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import network.ApiResult
import network.fold

/**
 * Repository/session coordinator for multi-check RDC capture.
 *
 * Owns:
 * - RDC eligible accounts
 * - started session lifecycle
 * - check capture rows
 * - deposit check requests
 * - deposit history requests
 */
class RdcMultiCheckRepository (
    val dispatchers: DispatcherProvider,
    val settings: UserRepository,
    val accountStore: AccountsRepository,
    val api: RdcMultiCheckService
) {
    /**
     * Holds one entry per member account, appended in member order as each lookup finishes. It is
     * cleared at the start of every fetch that is not skipped.
     */
    private val memberResults = MutableStateFlow(emptyList<AccountsByMember>())
    val memberResultsFlow = memberResults.asStateFlow()

    /**
     * Holds the cached session as a pair of the id it was opened for and the session token, or
     * null when none is held.
     */
    private val session = MutableStateFlow<Pair<String, String>?>(null)

    /**
     * The list of check rows, which callers may replace directly. updateItem and removeItem change
     * it with atomic updates.
     */
    @JvmField val items = MutableStateFlow(emptyList<CheckItem>())
    val itemsFlow = items.asStateFlow()

    private val accountsStatus = MutableStateFlow<LoadState>(Empty)
    val accountsStatusFlow = accountsStatus.asStateFlow()

    /**
     * Both views are built over the same member results. historyView also receives this
     * repository.
     */
    val resultsView = SuccessAccountsFlow(memberResultsFlow)
    val historyView = MemberAccountsFlow(memberResultsFlow, this)

    /**
     * Reuses the cached token only when the ids match. Example: with ("A", "s1") cached, a call
     * for "B" ends s1 for "A", then opens and caches a new session for "B". A start failure is
     * thrown rather than returned.
     */
    suspend fun obtainSession(localId: String): String {
        session.value?.let {
            if (it.first == localId) {
                return it.second
            }
            // A session opened for another id is closed first; failures are ignored
            runCatching { endSession(it.first, RdcSessionRequest(it.second)) }
        }

        return startSession(localId).let {
            when (it) {
                is StartSessionResult.Error -> throw it.error
                is StartSessionResult.Success -> {
                    session.value = localId to it.session
                    it.session
                }
            }
        }
    }

    /**
     * Converts the API result into a StartSessionResult on the IO dispatcher without storing it.
     * obtainSession and fetchHistory decide what to keep.
     */
    suspend fun startSession(localId: String) = withContext(dispatchers.io()) {
        api.api.startSession(localId).fold(
            {
                StartSessionResult.Success(
                    session = it.session,
                    timeLimit = it.timeLimitLength
                )
            },
            {
                StartSessionResult.Error(it)
            }
        )
    }

    suspend fun endSession(localId: String, body: RdcSessionRequest) = withContext(dispatchers.io()) {
        // Cleared before the network call, so the stored session is dropped even if ending it
        // fails.
        session.value = null
        api.api.endSession(localId, body = body)
    }

    suspend fun executeRequest(
        localId: String,
        request: suspend () -> ApiResult<RdcDepositItemResponse, Exception>
    ): DepositResult {
        // Only one deposit request runs at a time
        refreshChannel.send(true)
        // The request runs inside runCatching, so a thrown error becomes a DepositResult.Failure
        // and the finally below still frees the slot.
        val result = try { withContext(dispatchers.io()) {
            runCatching { request().fold(
                {
                    // A successful deposit returns a session token, which replaces the cached one
                    // for this id so later obtainSession calls reuse it.
                    session.update { _ -> localId to it.session }
                    DepositResult.Success(
                        session = it.session,
                        itemId = it.itemId,
                        status = it.status,
                        totalAmount = it.totalAmount,
                        riskFactors = it.riskFactors,
                        message = it.message
                    )
                },
                {
                    it.printStackTrace()
                    DepositResult.Failure(it)
                }
            ) }.getOrElse { it.printStackTrace(); DepositResult.Failure(it) }
        } } finally {
            // tryReceive removes the token that send placed in the single-slot channel without
            // suspending, so the next waiting request can proceed.
            refreshChannel.tryReceive()
        }
        return result
    }

    /* History + Accounts */

    suspend fun fetchAccounts(force: Boolean) {
        // Results that are already loaded are kept unless force is set. An empty result list
        // always triggers a fetch.
        if (!force && memberResults.value.isNotEmpty()) {
            return
        }

        memberResults.value = emptyList()
        accountsStatus.value = Saving

        // One request, built from the eligibility token of every known account, is shared by all
        // member lookups.
        val accounts = accountStore.accounts.value

        val request = AccountsRequest(
            accounts = accounts.map { EligibilityToken(it.eligibilityToken) }
        )

        withContext(dispatchers.default()) {
            // Starts one concurrent lookup per member account. If memberAccounts is null, there
            // are no jobs and the list stays empty.
            val jobs = settings.memberAccounts?.map { memberAccount ->
                async {
                    withContext(dispatchers.io()) {
                        getAccounts(memberAccount.memberToken.orEmpty(), request)
                    }
                }
            } ?: emptyList()

            // Results are awaited in launch order, so their order follows the members, not the
            // completion order. The first Success moves the status from Saving to Submitting.
            jobs.forEach {
                val result = it.await()
                memberResults.value += result
                if (result is Success) accountsStatus.compareAndSet(Saving, Submitting)
            }
        }

        // Sets the final status, overwriting Submitting. A non-empty list of only Errors fails
        // with the last error. A list of only Loading entries, or an empty list, gives
        // LoadingLoadState. Anything else, for example [Error, Success], gives Refreshing.
        memberResults.value.let {
            if (it.isNotEmpty() && it.all { it is Error }) {
                val last = it.last { it is Error } as Error
                accountsStatus.value = LoadFailedState(last.error)
            } else {
                accountsStatus.value = if (it.all { it is Loading }) LoadingLoadState else Refreshing
            }
        }
    }

    /**
     * Searches only successful members and returns the first account whose token matches.
     */
    fun findAccount(token: String?): MemberAccountItem? {
        if (token == null) return null
        val successes = memberResults.value.filterIsInstance<Success>()
        val accounts = successes.flatMap { it.accounts }
        return accounts.find { it.token == token }
    }

    /**
     * Returns the member token of the first successful member that owns an account with this
     * token.
     */
    fun findMemberToken(token: String?): String? {
        if (token == null) return null
        return memberResults.value
            .filterIsInstance<Success>()
            .find { it.accounts.any { it.token == token } }
            ?.memberToken
    }



    /**
     * Starts as Saving, so it reads as in progress until the first fetchHistory finishes.
     */
    private val historyStatus = MutableStateFlow<LoadState>(Saving)
    val historyStatusFlow = historyStatus.asStateFlow()

    private val historyItems = MutableStateFlow(emptyList<RdcHistoryItem>())
    val historyItemsFlow = historyItems.asStateFlow()

    /**
     * Set to false after a history fetch finishes. Nothing here sets it back to true.
     */
    private val loading = MutableStateFlow(true)
    val loadingFlow = loading.asStateFlow()

    /**
     * With capacity 1, send in executeRequest suspends while another request holds the slot, which
     * serializes deposits.
     */
    val refreshChannel = Channel<Boolean>(1)

    private class HistoryDateComparator : Comparator<RdcHistoryItem> {
        // o2 is compared before o1, so the newest scan date sorts first. compareValues ranks null
        // as smallest, so items without a date go last.
        override fun compare(o1: RdcHistoryItem, o2: RdcHistoryItem) = compareValues(o2.scanDate, o1.scanDate)
    }

    suspend fun fetchHistory(force: Boolean) {
        if (!force && historyItems.value.isNotEmpty()) return

        historyItems.value = emptyList()
        historyStatus.value = Saving

        var lastError: Throwable? = null
        val jobs = mutableListOf<Deferred<GetHistoryResult>>()

        // One job per successful member. withContext returns only after every child finishes, so
        // the awaits below just collect finished results.
        withContext(dispatchers.default()) {
            memberResults.value
                .filterIsInstance<Success>()
                .forEach { success ->
                    jobs.add(async(dispatchers.io()) {
                        // Each member gets its own short-lived session. Ending it calls the API
                        // directly, so the cached session is left untouched and the end result is
                        // ignored.
                        val started = startSession(success.memberToken)
                        if (started !is StartSessionResult.Success) {
                            return@async GetHistoryResult.Error((started as StartSessionResult.Error).error)
                        }
                        val request = RdcSessionRequest(started.session)
                        val result = getHistory(success.memberToken, request)
                        api.api.endSession(success.memberToken, body = request)
                        result
                    })
                }
        }

        // Any success moves Saving to Submitting. From failures, only the most recent error is
        // kept.
        jobs.forEach {
            val result = it.await()
            if (result is GetHistoryResult.Success) {
                historyItems.value += result.history
                historyStatus.compareAndSet(Saving, Submitting)
            } else {
                lastError = (result as GetHistoryResult.Error).error
            }
        }

        loading.value = false

        // No successes, including no members, gives LoadFailedState. Successes with no items give
        // Empty. Otherwise the items are sorted and the status is Refreshing. Example: one member
        // fails and another returns 3 items, which gives Refreshing with 3 items and drops the
        // error.
        if (historyStatus.value == Saving) {
            historyStatus.value = LoadFailedState(lastError ?: UnknownError())
        } else if (historyItems.value.isEmpty()) {
            historyStatus.value = Empty
        } else {
            historyItems.value = historyItems.value.sortedWith(HistoryDateComparator())
            historyStatus.value = Refreshing
        }
    }



    /**
     * The call runs on IO, and fold runs back on the caller's context. Each item is stamped with
     * the member id it was fetched for.
     */
    suspend fun getHistory(localId: String, body: RdcSessionRequest) =
        withContext(dispatchers.io()) {
            api.api.getHistory(localId, body)
        }.fold(
            {
                GetHistoryResult.Success(
                    it.history.map { it.copy(memberToken = localId) }
                )
            },
            { GetHistoryResult.Error(it) }
        )

    /**
     * Applies update to every row with a matching id. With no match, the rows are unchanged. Under
     * contention, the update lambda may run more than once.
     */
    fun updateItem(localId: String, update: (CheckItem) -> CheckItem) = items.update {
        it.map { item -> if (item.localId == localId) update(item) else item }
    }

    /**
     * Drops every row with this id. An unknown id leaves the list as it was.
     */
    fun removeItem(localId: String) {
        items.update { items -> items.filter { it.localId != localId } }
    }

    /* Images */

    val pendingItems = MutableStateFlow(emptyList<DepositImage>())
    /**
     * Nothing in this class writes pendingItems. Callers change it through the public mutable
     * flow.
     */
    val pendingItemsFlow = pendingItems.asStateFlow()
}
