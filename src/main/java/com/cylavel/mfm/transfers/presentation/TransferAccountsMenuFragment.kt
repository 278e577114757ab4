/*
 * Lists the source or destination accounts from the shared SelectAccountsViewModel under a header,
 * and a tap writes the choice back to that model. Each entry is labelled with the account's name
 * and formatted balance and carries the account key.
 */
package com.cylavel.mfm.transfers.presentation

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import app.binding.FragmentTransfersMenuBinding
import app.transfers.ui.MenuAdapter
import com.cylavel.mfm.transfers.domain.SelectAccountsViewModel
import com.cylavel.mfm.user_settings.json.MenuItem
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import viewbinding.viewLifecycleProperty

/**
 * The accounts a transfer may come from (argument "isFrom" true) or go to: a tap chooses one for
 * the form and goes back to it.
 */
class TransferAccountsMenuFragment : BaseFragment(R.layout.fragment_transfers_menu) {
    private val viewModel by navGraphViewModels<SelectAccountsViewModel>(R.id.navigation_transfer_internal) { defaultViewModelProviderFactory }

    private val binding by viewLifecycleProperty { FragmentTransfersMenuBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the argument, getBoolean gives false and the destinations are listed.
        val isFrom = requireArguments().getBoolean("isFrom")
        // Read once and not observed, so accounts that are still loading show as an empty list
        // until the page is opened again.
        val accounts = (if (isFrom) viewModel.accountsFrom else viewModel.accountsTo).value.orEmpty()
        val title = getString(if (isFrom) R.string.transferFromLabel else R.string.transferToLabel)
        val entries = listOf(MenuItemClickListener.entry(title, itemType = MenuItem.ItemType.SectionHeader)) + accounts.map {
            MenuItemClickListener.entry("${it.displayName ?: it.name}  ${it.defaultBalanceFormatted.orEmpty()}", it.key)
        }
        binding.transfersMenuList.adapter = MenuAdapter(entries, MenuItemClickListener { item ->
            val account = accounts.first { it.key == item.target }
            // Choosing a source also narrows the destinations and clears a destination it can't
            // send to.
            if (isFrom) viewModel.selectFrom(account) else viewModel.selectTo(account)
            NavHostFragment.findNavController(this).popBackStack()
        })
    }

    companion object {
        /** This menu's destination in the internal transfer graph. */
        const val MENU_ID = R.id.TransferAccountsMenuFragment
    }
}
