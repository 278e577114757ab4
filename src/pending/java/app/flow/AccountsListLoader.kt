/*
 * Builds the accounts menu entries for pending deposits on the view model's default dispatcher.
 */
package app.flow

import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcAccountsMenuViewModel
import ff.PendingDeposits.PendingGroup
import ff.PendingItem
import kotlinx.coroutines.withContext
import app.rdc.ui.AccountsMenuItem

class AccountsListLoader(private val model: RdcAccountsMenuViewModel) {

    suspend operator fun invoke(
        accountList: List<PendingGroup>,
        pendingList: List<Account>,
        accountKey: String,
    ): List<AccountsMenuItem?> {
        return withContext(model.dispatcher.default) {
            // Flattens the items of all groups into one list in order. Each item then maps to
            // Selected when its account key equals accountKey, to Unselected otherwise, or to null
            // when no account has that key. The result has one entry per item, so an account with
            // several items appears several times.
            accountList
                .fold(ArrayList<PendingItem>(), { acc, p -> acc.apply { addAll(p.items) } })
                .map { p ->
                    val match = pendingList.find { it.key == p.accountKey }

                    if (match != null) {
                        when (p.accountKey) {
                            accountKey -> AccountsMenuItem.Selected(
                               account = match
                            )
                            else -> AccountsMenuItem.Unselected(
                                account = match
                            )
                        }
                    } else null
                }
        }
    }
}
