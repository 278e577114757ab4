/*
 * Asks for the amount of one check of the batch, named by its localId. On OK the typed text goes
 * into amountInput, and the first message of amountErrorMessage decides what happens. A non-zero
 * string resource is shown as the field's error and the dialog stays open. Zero clears the error,
 * starts adding or updating the check and closes the dialog. When editing, the field starts with
 * the check's stored amount.
 */
package com.cylavel.mfm.rdc_multicheck.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.navGraphViewModels
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import deposit.addDepositItemCoroutine
import deposit.updateDepositItemCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import rdcui.RdcTextField

/**
 * The amount of a check of the batch (argument "localId"): a new check is then added to the
 * deposit, a check edited ("isEdit") gets its new amount. The amount is checked first
 * (AmountErrorFlow).
 */
class RdcDepositItemAmountDialog : AppCompatDialogFragment() {
    /**
     * Scoped to the navigation_rdc_multicheck graph, so the other screens of that graph share this
     * batch and input; the activity's factory builds it.
     */
    private val viewModel by navGraphViewModels<RdcMultiCheckViewModel>(R.id.navigation_rdc_multicheck) {
        requireActivity().defaultViewModelProviderFactory
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rdc_deposit_item_amount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val localId = requireArguments().getString("localId").orEmpty()
        val isEdit = requireArguments().getBoolean("isEdit")
        val field = view.requireViewById<RdcTextField>(R.id.rdcDepositItemAmountField)
        // toPlainString keeps exponent notation out of the field: an amount stored as 1E+2 shows
        // as 100.
        if (isEdit) viewModel.items.value.find { it.localId == localId }?.let { field.setText(it.amount.toPlainString()) }
        view.requireViewById<View>(R.id.rdcDepositItemAmountOkButton).setOnClickListener {
            viewModel.amountInput.value = field.text?.toString().orEmpty()
            viewLifecycleOwner.lifecycleScope.launch {
                val message = viewModel.amountErrorMessage.first()
                field.error = if (message == 0) null else getString(message)
                if (message != 0) return@launch
                // This runs on the view model's scope, not the view's, so the request is not
                // cancelled when dismiss() below destroys the view.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                    // A check that was never added (its amount left out) is added now.
                    val added = viewModel.items.value.find { it.localId == localId }?.result != null
                    if (isEdit && added) updateDepositItemCoroutine(viewModel, localId, false) else addDepositItemCoroutine(viewModel, localId)
                }
                dismiss()
            }
        }
    }
}
