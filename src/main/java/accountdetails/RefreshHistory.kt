/*
 * Refreshes history through the view model's current repository, and does nothing while that
 * repository is null.
 */
package accountdetails

import com.cylavel.mfm.accounts.details.AccountRootViewModel

suspend fun AccountRootViewModel.refreshHistory() {
    val transactions = transactionsRepository.value
    if (transactions != null) {
        // Uses the repository's own start date, falling back to the start date in its settings
        // when that is null.
        val newDate = transactions.transactionsStartDate ?: transactions.settings.transactionsStartDate
        transactions.refreshOrLoadMore(transactions.loadingState, newDate, null)
    }
}
