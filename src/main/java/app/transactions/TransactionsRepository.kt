package app.transactions

import network.ApiResult
import app.date.MillisDate
import app.state.AccountState
import app.text.DispatcherProvider
import app.text.PermissionUtils.runOnMainBlocking
import com.cylavel.mfm.accounts.json.Transaction
import com.cylavel.mfm.accounts.json.TransactionsRequest
import com.cylavel.mfm.user_settings.json.AccountsSettings
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import org.apache.commons.lang3.time.DateUtils

/**
 * Holds one account's transactions as a list with no repeated keys. It fills the list once from a
 * start date, then extends it backwards one date window at a time; loadingState reports the first
 * fetch and errorState reports each later fetch.
 */
class TransactionsRepository(
    private val accountKey: String,
    val settings: AccountsSettings,
    private val accountsService: AccountsService,
    private val dispatcherProvider: DispatcherProvider
) {
    private val transactionsState = MutableStateFlow(emptyList<Transaction>())
    val transactions = transactionsState.asStateFlow()

    /**
     * Start date of the last fetch that succeeded. It stays null until one succeeds, so until then
     * canLoadMore is true and loadMoreIfCan returns at once.
     */
    private var oldestDate: MillisDate? = null

    /**
     * This is set even when the first fetch fails, so later calls to initialRefresh do nothing.
     */
    private var initialLoadDone = false

    /** A start date chosen for this account's history, in place of the settings' one. */
    var transactionsStartDate: MillisDate? = null

    internal val loadingState = MutableStateFlow<AccountState<List<Transaction>>?>(null)

    val loading = loadingState.asStateFlow()

    private val errorState = MutableStateFlow<AccountState<List<Transaction>>?>(null)

    val error = errorState.asStateFlow()

    fun canLoadMore(): Boolean {
        val currentOldestDate = oldestDate ?: return true
        // More can load while the minimum date is strictly before the oldest loaded date. Once a
        // window is clamped to the minimum, oldestDate equals it and this turns false.
        return settings.transactionsMinDate?.before(currentOldestDate) ?: true
    }

    suspend fun initialRefresh() {
        if (initialLoadDone) return

        // A date already loaded comes first, then the per-account override, then the settings
        // default.
        val start = oldestDate ?: transactionsStartDate ?: settings.transactionsStartDate
        refreshOrLoadMore(loadingState, start, null)

        initialLoadDone = true
    }

    suspend fun loadMoreIfCan() {
        if (errorState.value is AccountState.Loaded || errorState.value is AccountState.Failed || !canLoadMore() || oldestDate == null)
            return

        // Step back by the configured number of days, but never past the minimum date.
        val start = runOnMainBlocking {
            val oldest = requireNotNull(oldestDate)
            // With oldest at day 100 and 30 load-more days, start is day 70; a minimum at day 80
            // clamps it to 80.
            val date = MillisDate(DateUtils.addDays(oldest, -settings.transactionsLoadMoreDays.toInt()).time)
            if (settings.transactionsMinDate?.let { date.before(it) } == true) settings.transactionsMinDate else date
        }!!
        // The new window ends where the loaded data begins, and any overlap is removed by key when
        // merging.
        val end = runOnMainBlocking {
            oldestDate
        }!!
        refreshOrLoadMore(errorState, start, end)
        // Keep loading older ranges while they come back empty.
        error.filter { it !is AccountState.Loaded }.take(1).collect {
            // The fetch has already finished here, so this reads its final state; the recursion
            // stops once canLoadMore turns false.
            if (it is AccountState.Content && it.value.isEmpty())
                loadMoreIfCan()
        }
    }

    /**
     * Runs on the background dispatcher and suspends until the one request has been handled.
     */
    internal suspend fun refreshOrLoadMore(
        resultState: MutableStateFlow<AccountState<List<Transaction>>?>,
        start: MillisDate,
        end: MillisDate?
    ) = withContext(dispatcherProvider.background()) {
        flow {
            val response = accountsService.api.getTransactions(TransactionsRequest(accountKey, start, end))
            val state: AccountState<List<Transaction>> = when (response) {
                is ApiResult.IOError -> AccountState.Failed(response.e)
                is ApiResult.HttpError -> AccountState.Failed(Exception("Response code ${response.code}"))
                is ApiResult.Success -> AccountState.Content(response.value.transactions)
                is ApiResult.Unknown -> AccountState.Failed(response.e)
                is ApiResult.Failure -> AccountState.Failed(response.e)
            }
            emit(state)
        }.onStart {
            // Loaded(null) marks a fetch in progress for whichever state the caller passed.
            resultState.value = AccountState.Loaded(null)
        }.catch {
            resultState.value = AccountState.Failed(it.cause!!)
        }.collect {
            if (it is AccountState.Content) {
                // The old entries come first, so for a duplicate key the copy already held is
                // kept.
                transactionsState.value = (transactionsState.value + it.value).distinctBy { it.key }
                // The window only moves back when the fetch succeeds.
                oldestDate = start
            }

            // This is set after the list is merged, so observers of Content already see the
            // updated transactions.
            resultState.value = it
        }
    }
}
