/*
 * Lists the loan payments that may be skipped and opens the confirmation for the one tapped. It
 * shares the skip_a_pay graph's RalraRaSelectedItemModel with the confirmation page. Loading fills
 * the model's items, and a tap writes its selection.
 */
package com.cylavel.mfm.skip_payment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import app.binding.FragmentTransfersMenuBinding
import app.transfers.ui.MenuAdapter
import com.cylavel.mfm.transfers.presentation.MenuItemClickListener
import com.cylavel.mfm.user_settings.json.MenuItem
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import kotlin.reflect.KProperty
import viewbinding.viewLifecycleProperty

/**
 * Skip-a-Pay ("/skip_a_pay"): the loan payments the service lets the member skip; a tap chooses
 * one and opens its confirmation.
 */
class RalraRaFragment : BaseFragment(R.layout.fragment_transfers_menu) {
    private val viewModel by navGraphViewModels<RalraRaSelectedItemModel>(R.id.navigation_skip_a_pay) { defaultViewModelProviderFactory }

    private val binding by viewLifecycleProperty { FragmentTransfersMenuBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.transfersMenuMessage.setText(R.string.skipAPayLoading)
        // Null means the settings are not in yet, so the loading text stays.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            if (items == null) return@observe
            // Failure is checked first because a failed load also ends in an empty list.
            binding.transfersMenuMessage.setText(when {
                viewModel.failed.value == true -> R.string.skipAPayUnavailable
                items.isEmpty() -> R.string.skipAPayNoLoans
                else -> R.string.skipAPayChoose
            })
            binding.transfersMenuMessage.isVisible = true
            // A header comes first. Each entry's target is its index in items, which is read back
            // on tap.
            val entries = listOf(MenuItemClickListener.entry(getString(R.string.skipAPayLoansTitle), itemType = MenuItem.ItemType.SectionHeader)) +
                items.mapIndexed { index, item -> MenuItemClickListener.entry(getString(R.string.skipAPayLoanEntry, item.name, item.dueDate), index.toString()) }
            // An empty list shows no header, only the message.
            binding.transfersMenuList.adapter = MenuAdapter(if (items.isEmpty()) emptyList() else entries, MenuItemClickListener {
                viewModel.selected.value = items[it.target.toInt()]
                NavHostFragment.findNavController(this).navigate(R.id.action_ralraRaFragment_to_ralraRaConfirmResultFragment)
            })
        }
        // Runs on every view creation, so returning from the confirmation reloads the list.
        viewModel.load()
    }

    companion object {
        /** The fragment's delegated properties: its view binding. */
        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = arrayOf(RalraRaFragment::binding)
    }
}
