/*
 * Lists the transfer's scheduling options under a header. A tap stores the chosen option in the
 * graph-scoped SchedulingViewModel and returns to the previous page.
 */
package com.cylavel.mfm.transfers.presentation

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import app.binding.FragmentTransfersMenuBinding
import app.transfers.ui.MenuAdapter
import com.cylavel.mfm.user_settings.json.MenuItem
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import scheduling.SchedulingViewModel
import viewbinding.viewLifecycleProperty

/** The scheduling options of a transfer: a tap chooses one for the form and goes back to it. */
class SchedulingOptionsMenuFragment : BaseFragment(R.layout.fragment_transfers_menu) {
    /**
     * Scoped to the internal transfer graph, so the selection outlives this page for the graph's
     * other pages.
     */
    private val viewModel by navGraphViewModels<SchedulingViewModel>(R.id.navigation_transfer_internal) { defaultViewModelProviderFactory }

    private val binding by viewLifecycleProperty { FragmentTransfersMenuBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val options = viewModel.options
        // Each option's target is its index in options, which is turned back into the option on
        // tap.
        val entries = listOf(MenuItemClickListener.entry(getString(R.string.transferSchedulingLabel), itemType = MenuItem.ItemType.SectionHeader)) +
            options.mapIndexed { index, option -> MenuItemClickListener.entry(option.label, index.toString()) }
        binding.transfersMenuList.adapter = MenuAdapter(entries, MenuItemClickListener {
            viewModel.selection.value = options[it.target.toInt()]
            NavHostFragment.findNavController(this).popBackStack()
        })
    }
}
