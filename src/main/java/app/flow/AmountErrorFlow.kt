/*
 * Turns a stream of typed amount strings into a stream of validation results, one Int per input. A
 * nonzero value is the string resource id of the error message to show.
 */
package app.flow

import app.text.AmountText
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AmountErrorFlow(
    private val flow: Flow<String?>,
    private val repo: RdcMultiCheckViewModel
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(AmountErrorCollector(collector, repo))
    }

    private class AmountErrorCollector(
        private val downstream: FlowCollector<Int>,
        private val viewModel: RdcMultiCheckViewModel
    ) : FlowCollector<String?> {
        // Emits 0 when there is no error, otherwise the message resource id.
        override suspend fun emit(value: String?) {
            downstream.emit(
                if (value == null) {
                    0
                } else if (value.isEmpty()) {
                    // An empty string asks for an amount instead of reporting it as invalid.
                    R.string.msgEnterAmount
                } else if (value.startsWith("00", ignoreCase = false)
                    || !viewModel.amountPattern.matcher(value).matches()
                    || !runCatching { AmountText.plain(value).toDouble() >= 0.01 }
                        .getOrDefault(false)
                ) {
                    // The amount is invalid if it starts with 00, fails the view model's amount
                    // pattern, cannot be converted to a double, or is below 0.01. For example,
                    // 0.005 is rejected here even if the pattern accepts it.
                    R.string.msgInvalidAmount
                } else {
                    0
                }
            )
        }
    }
}
