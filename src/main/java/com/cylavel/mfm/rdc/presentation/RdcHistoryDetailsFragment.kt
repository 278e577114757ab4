/*
 * Shows one deposit from the history. The fragment inflates the layout, then fills every field
 * from the view model's `historyItem` each time it changes.
 */
package com.cylavel.mfm.rdc.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.rdc.ui.RdcHistoryDetailsHiltBase
import app.text.FormatUtilsKt
import com.cylavel.mfm.databinding.DialogRdcHistoryDetailsBinding
import com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryDetailsViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import rdc.RdcItemStatus
import viewbinding.viewBinding
import viewext.collectOnViewLifecycle

/** One deposit of the history (mfm://native/rdc/history_details/{itemId}): amount, status, account, date and note. */
class RdcHistoryDetailsFragment : RdcHistoryDetailsHiltBase() {
    /**
     * Scoped to this fragment. The view model finds the item by the `itemId` argument held in its
     * `SavedStateHandle`.
     */
    private val viewModel: RdcHistoryDetailsViewModel by viewModels()

    private val viewBinding by viewBinding { fragment: RdcHistoryDetailsFragment ->
        DialogRdcHistoryDetailsBinding.bind(fragment.requireView())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rdc_history_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        binding.rdcHistoryDetailsCloseButton.setOnClickListener { dismiss() }
        // While the item is null, for example before the history has loaded, the fields stay as
        // inflated.
        collectOnViewLifecycle(viewModel.historyItem) { item ->
            if (item == null) return@collectOnViewLifecycle
            binding.rdcHistoryDetailsAmount.text = FormatUtilsKt.formatDecimalAsMoney(item.acceptedAmount)
            // The `when` covers the three statuses with the result titles of the confirm page.
            binding.rdcHistoryDetailsStatus.setText(
                when (item.status) {
                    RdcItemStatus.SUCCESS -> R.string.rdcConfirmResultSuccessTitle
                    RdcItemStatus.PENDING -> R.string.rdcConfirmResultPendingTitle
                    RdcItemStatus.FAILED -> R.string.rdcConfirmResultFailedTitle
                }
            )
            binding.rdcHistoryDetailsAccount.text = getString(R.string.rdcHistoryDetailsAccount) + ": " + item.accountDisplayName
            binding.rdcHistoryDetailsDate.text = getString(R.string.rdcHistoryDetailsDate) + ": " + FormatUtilsKt.formatDate(item.scanDate)
            // An empty or blank note sets a null text; the label is prefixed only when a note
            // exists.
            binding.rdcHistoryDetailsNote.text = item.reviewNote.takeIf { it.isNotBlank() }?.let { getString(R.string.rdcHistoryDetailsNote) + ": " + it }
        }
    }
}
