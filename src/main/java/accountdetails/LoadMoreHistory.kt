/*
 * Delegates to the repository's loadMoreIfCan and suspends until that call returns.
 */
package accountdetails

import app.transactions.TransactionsRepository

suspend fun loadMoreHistory(transactions: TransactionsRepository) {
    transactions.loadMoreIfCan()
}
