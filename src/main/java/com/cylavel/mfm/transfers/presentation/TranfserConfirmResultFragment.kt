/*
 * Shows the transfer request the form built, sends it when confirmed, then shows the middleware's
 * answer. The form's view model and the account picker's view model are shared through the
 * internal transfer graph. The confirm state lives in this fragment's own
 * TransferConfirmResultViewModel, whose confirmed and result LiveData switch the progress, the
 * buttons and the texts.
 */
package com.cylavel.mfm.transfers.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navGraphViewModels
import app.account.AccountState
import app.binding.FragmentTransfersConfirmBinding
import app.text.FormatUtilsKt
import app.views.onClick
import clickhandlers.ClickDispatcher
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.transfers.domain.SelectAccountsViewModel
import com.cylavel.mfm.transfers.domain.TransferConfirmResultViewModel
import com.cylavel.mfm.transfers.domain.TransfersViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import viewbinding.viewLifecycleProperty

/**
 * The transfer the form let through, to confirm; once confirmed, the middleware's answer: done
 * (with its transaction id) or why not. Done goes to the accounts
 * (mfm://go?screen=accounts), which show the new balances.
 */
class TranfserConfirmResultFragment : BaseFragment(R.layout.fragment_transfers_confirm) {
    private val transfersViewModel by navGraphViewModels<TransfersViewModel>(R.id.navigation_transfer_internal) { defaultViewModelProviderFactory }
    private val selectAccountsViewModel by navGraphViewModels<SelectAccountsViewModel>(R.id.navigation_transfer_internal) { defaultViewModelProviderFactory }
    private val viewModel by viewModels<TransferConfirmResultViewModel>()

    private val binding by viewLifecycleProperty { FragmentTransfersConfirmBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before the request check, so the form's started flags are reset even when nothing
        // is shown.
        transfersViewModel.transferShown()
        val request = transfersViewModel.transferRequest.value ?: return
        binding.confirmTitle.setText(R.string.transferConfirmTitle)
        binding.confirmDetails.text = getString(R.string.transferConfirmDetails, name(request.source), name(request.destination),
            FormatUtilsKt.formatMoney(request.amount), request.schedulingOption.label, request.memo.orEmpty())
        // The view model ignores taps once confirmed, so the transfer is sent at most once per
        // view model.
        binding.confirmButton.onClick(null) { viewModel.confirm(transfersViewModel, selectAccountsViewModel) }
        binding.confirmDoneButton.setOnClickListener(ClickDispatcher(this, 7))
        // Confirmed true with no result yet shows the progress. If a result already exists, as
        // when the view is made again, the progress stays hidden.
        viewModel.confirmed.observe(viewLifecycleOwner) { confirmed ->
            binding.confirmButton.isVisible = !confirmed
            binding.confirmProgress.isVisible = confirmed && viewModel.result.value == null
        }
        viewModel.result.observe(viewLifecycleOwner) { state ->
            val done = state is AccountState.Content && !state.value.isMwError
            binding.confirmProgress.isVisible = false
            binding.confirmTitle.setText(if (done) R.string.transferDoneTitle else R.string.transferFailedTitle)
            binding.confirmMessage.text = when (state) {
                is AccountState.Content -> if (done) getString(R.string.transferDoneMessage, state.value.transactionId) else state.value.errorMessage()
                is AccountState.Failed -> state.e.message
                else -> null
            }
            // Shown after any result, including failed ones.
            binding.confirmDoneButton.isVisible = true
        }
    }

    private fun name(account: Account) = account.displayName ?: account.name

    /**
     * Inclusive also pops the internal transfer graph's own entry, which clears the view models
     * scoped to it.
     */
    companion object {
        /** Done leaves the transfer's pages for the accounts (mfm://go?screen=accounts). */
        val AccountsNavOptions: NavOptionsBuilder.() -> Unit = { popUpTo(R.id.navigation_transfer_internal) { inclusive = true } }
    }
}
