/*
 * Confirms skipping the loan payment chosen on the previous page, then shows the outcome. The item
 * comes from the graph-scoped RalraRaSelectedItemModel. Progress, outcome and error come from this
 * fragment's own view model, and its LiveData swap the buttons and texts.
 */
package com.cylavel.mfm.skip_payment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import app.binding.FragmentTransfersConfirmBinding
import app.ui.listeners.ActionClickListener
import app.views.onClick
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import kotlin.reflect.KProperty
import viewbinding.viewLifecycleProperty

/**
 * The loan payment chosen on the Skip-a-Pay page, to confirm; once confirmed, whether the service
 * skipped it. "Go to Accounts" then opens the accounts.
 */
class RalraRaConfirmResultFragment : BaseFragment(R.layout.fragment_transfers_confirm) {
    /**
     * Scoped to the skip_a_pay navigation graph, so it is the same instance the list page wrote
     * the selection into.
     */
    private val selectedItemModel by navGraphViewModels<RalraRaSelectedItemModel>(R.id.navigation_skip_a_pay) { defaultViewModelProviderFactory }

    @JvmField
    val viewModelLiveData: Lazy<RalraRaConfirmResultViewModel> = viewModels()
    private val viewModel by viewModelLiveData

    private val binding by viewLifecycleProperty { FragmentTransfersConfirmBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no selection, the layout keeps its defaults and nothing is observed.
        val item = selectedItemModel.selected.value ?: return
        binding.confirmTitle.setText(R.string.skipAPayConfirmTitle)
        binding.confirmDetails.text = getString(R.string.skipAPayConfirmDetails, item.name, item.dueDate)
        binding.confirmDoneButton.setText(R.string.confirmResultToAccountsButtonLabel)
        binding.confirmButton.onClick(null) { viewModel.confirm { selectedItemModel.skipSelected() } }
        // Only a skipped payment leads on to the accounts.
        binding.confirmDoneButton.setOnClickListener(ActionClickListener(this, 3))
        viewModel.inProgress.observe(viewLifecycleOwner) { binding.confirmProgress.isVisible = it }
        // Null before any tap and false after a failure both keep the confirm button for another
        // try. Only true swaps in the done button and the done texts.
        viewModel.confirmed.observe(viewLifecycleOwner) { confirmed ->
            binding.confirmButton.isVisible = confirmed != true
            binding.confirmDoneButton.isVisible = confirmed == true
            if (confirmed == true) {
                binding.confirmTitle.setText(R.string.skipAPayDoneTitle)
                binding.confirmMessage.text = getString(R.string.skipAPayDoneMessage, item.name, item.dueDate)
            }
        }
        // Error is set before confirmed. On success, null first clears the message, and then the
        // confirmed observer writes the done text.
        viewModel.error.observe(viewLifecycleOwner) { binding.confirmMessage.text = it }
    }

    companion object {
        /** The fragment's delegated properties: its view binding. */
        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = arrayOf(RalraRaConfirmResultFragment::binding)
    }
}
