/*
 * Lists accounts from AccountsListViewModel's StateFlow in a RecyclerView. The view's binding gets
 * a ListAdapter, and each new list from the flow is submitted and diffed by account key. Tapping a
 * row navigates to the details destination with that account.
 */
package com.cylavel.mfm.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountItemBinding
import app.binding.FragmentAccountsBinding
import com.cylavel.mfm.accounts.dashboard.AccountsListViewModel
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import util.collectFlow
import viewbinding.viewLifecycleProperty

/** The member's accounts with their balances; an account opens its details page. */
class AccountsFragment : BaseFragment(R.layout.fragment_accounts) {
    private val viewModel by viewModels<AccountsListViewModel>()

    private val binding by viewLifecycleProperty { FragmentAccountsBinding.bind(it.requireView()) }

    /**
     * MainActivity shows its bottom bar with this page once the page's view is created.
     */
    override fun displayBottomBar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The account travels as the "account" argument, the key AccountDetailsFragment reads it
        // by.
        val adapter = AccountsAdapter { account ->
            NavHostFragment.findNavController(this).navigate(R.id.destination_account_details, bundleOf("account" to account))
        }
        binding.accountsList.adapter = adapter
        collectFlow(viewModel.accounts) { adapter.submitList(it) }
        // Loads only when nothing is held, so coming back to the page reuses the list; a list
        // still empty after loading asks again each time the view is made.
        if (viewModel.accounts.value.isEmpty()) viewModel.refresh()
    }

    private class AccountsAdapter(private val onClick: (Account) -> Unit) :
        ListAdapter<Account, AccountViewHolder>(object : DiffUtil.ItemCallback<Account>() {
            override fun areItemsTheSame(oldItem: Account, newItem: Account) = oldItem.key == newItem.key
            /**
             * Contents count as the same only for the same object, so a refresh that makes new
             * Account objects rebinds every row even when the values are equal.
             */
            override fun areContentsTheSame(oldItem: Account, newItem: Account) = oldItem === newItem
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AccountViewHolder(AccountItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.account_item, parent, false)))

        override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
            val account = getItem(position)
            // A null displayName falls back to the account's name.
            holder.binding.accountName.text = account.displayName ?: account.name
            holder.binding.accountBalance.text = account.defaultBalanceFormatted
            holder.itemView.setOnClickListener { onClick(account) }
        }
    }

    private class AccountViewHolder(val binding: AccountItemBinding) : RecyclerView.ViewHolder(binding.root)
}
