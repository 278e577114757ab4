/*
 * Builds one list from two adapters joined by a ConcatAdapter. The account's detail rows come
 * first and are filled once from the argument. The history follows, fed by a flow that switches to
 * each transactions repository the view model publishes and combines its transactions, loading and
 * error states into rows.
 */
package com.cylavel.mfm.accounts.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import app.binding.FragmentAccountDetailsBinding
import app.extensions.getParcelableCompat
import app.state.AccountState
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import usersettings.UserSettingsRepository
import util.collectFlow
import viewbinding.viewLifecycleProperty

/**
 * One account ("account" argument): its name and balance, its detail rows, then its transaction
 * history, which loads older pages as its last row shows. A transaction opens its details page.
 */
class AccountDetailsFragment : BaseFragment(R.layout.fragment_account_details) {
    /** Set by the fragment component: the ACCOUNTS feature's settings give the history range. */
    lateinit var userSettings: UserSettingsRepository

    private val viewModel by viewModels<AccountRootViewModel>()

    private val binding by viewLifecycleProperty { FragmentAccountDetailsBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment was opened without arguments.
        val account = requireArguments().getParcelableCompat<Account>("account")
        binding.accountName.text = account.displayName ?: account.name
        binding.accountBalance.text = account.defaultBalanceFormatted

        val details = AccountDetailsAdapter(viewModel.resourceFormatter)
        // Each display detail becomes one row, and the branches are checked in order, so unmasked
        // values win. For example, a detail with two values and no unmasked values becomes
        // MultipleValuesItem, and one with a single value becomes SingleValueItem.
        details.submitList(account.displayDetails.orEmpty().map { displayDetails ->
            val model = AccountDetailsAdapter.DisplayModel(displayDetails).apply { value = displayDetails.label }
            when {
                displayDetails.unmaskedValues != null -> AccountDetailsAdapter.AccountDetailsItem.MaskedValueItem(model)
                displayDetails.values.orEmpty().size > 1 -> AccountDetailsAdapter.AccountDetailsItem.MultipleValuesItem(model)
                else -> AccountDetailsAdapter.AccountDetailsItem.SingleValueItem(model)
            }
        })
        val history = TransactionsAdapter(childFragmentManager) { viewModel.loadMore() }
        binding.accountDetailsList.adapter = ConcatAdapter(details, history)

        // Without ACCOUNTS settings the method ends here: the detail rows show, the history stays
        // empty and the view model is never opened.
        val settings = userSettings.featureSettings["ACCOUNTS"]?.accountsSettings ?: return
        viewModel.open(account, settings)
        // flatMapLatest drops the previous repository's flows whenever a new one arrives, and
        // nothing is shown before the first non-null repository.
        val rows = viewModel.transactionsRepository.filterNotNull().flatMapLatest { repository ->
            combine(repository.transactions, repository.loading, repository.error) { transactions, loading, more ->
                val items: List<TransactionsAdapter.DataItem> = transactions.sortedByDescending { it.date }.map { transaction ->
                    TransactionsAdapter.DataItem.TransactionItem(transaction) {
                        // The details page gets both the account and the tapped transaction.
                        NavHostFragment.findNavController(this@AccountDetailsFragment).navigate(
                            R.id.destination_transaction_details, bundleOf("account" to account, "transaction" to transaction))
                    }
                }
                // Transactions are sorted newest first above, and one LoadingItem is appended
                // after them only while the loading or error flow holds AccountState.Loaded.
                items + listOfNotNull(TransactionsAdapter.DataItem.LoadingItem.takeIf { loading is AccountState.Loaded || more is AccountState.Loaded })
            }
        }
        collectFlow(rows) { history.submitList(it) }
    }
}
