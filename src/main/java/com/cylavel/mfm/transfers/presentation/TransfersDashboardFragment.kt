/*
 * Builds a fixed menu of four rows, in which each of two section headers is followed by one entry.
 * The menu goes to MenuAdapter, which shows rows in list order, so each header sits above the
 * entries that follow it. A click on an entry parses its target as a Uri and hands it to the
 * fragment's NavController, and the navigation graph's deep links pick the page.
 */
package com.cylavel.mfm.transfers.presentation

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentTransfersMenuBinding
import app.transfers.ui.MenuAdapter
import com.cylavel.mfm.user_settings.json.MenuItem
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import viewbinding.viewLifecycleProperty

/**
 * The transfers menu ("/transfers"): its sections and their entries, each opening its page by its
 * mfm:// link (a transfer between the member's accounts, Skip-a-Pay).
 */
class TransfersDashboardFragment : BaseFragment(R.layout.fragment_transfers_menu) {
    /**
     * Built from requireView(), so it can only be read once the view exists, as it is in
     * onViewCreated.
     */
    private val binding by viewLifecycleProperty { FragmentTransfersMenuBinding.bind(it.requireView()) }

    override fun displayBottomBar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val header = MenuItem.ItemType.SectionHeader
        val entries = listOf(
            MenuItemClickListener.entry(getString(R.string.transfersSectionTransfers), itemType = header),
            MenuItemClickListener.entry(getString(R.string.transfersInternalTransfer), "mfm://native/transfers/internal"),
            MenuItemClickListener.entry(getString(R.string.transfersSectionLoans), itemType = header),
            MenuItemClickListener.entry(getString(R.string.skipAPayTitle), "mfm://native/skip_a_pay"),
        )
        binding.transfersMenuList.adapter = MenuAdapter(entries, MenuItemClickListener {
            NavHostFragment.findNavController(this).navigate(Uri.parse(it.target))
        })
    }
}
