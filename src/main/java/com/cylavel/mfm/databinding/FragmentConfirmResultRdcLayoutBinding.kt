/*
 * Exposes the RDC confirm-result layout under RDC-specific names by wrapping a
 * ConfirmResultBinding. bind builds that binding from the view, and each property forwards to one
 * of its fields, the root included.
 */
package com.cylavel.mfm.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.ConfirmResultBinding

/** View binding of layout/fragment_confirm_result_rdc_layout: app.binding.ConfirmResultBinding, its views under their ids. */
class FragmentConfirmResultRdcLayoutBinding private constructor(val binding: ConfirmResultBinding) : ViewBinding {
    /**
     * Each property is a getter that reads the wrapped binding on every access. Nothing is copied
     * into this class.
     */
    val rdcConfirmResultFragmentBodyLayout get() = binding.bodyLayout
    val rdcConfirmResultFragmentButtonsLayout get() = binding.buttonsLayout
    val rdcConfirmResultFragmentHeader get() = binding.header
    val rdcConfirmResultMemoField get() = binding.memoField
    val rdcConfirmResultMemoValue get() = binding.memoValue
    val rdcConfirmResultMessage get() = binding.message
    val rdcConfirmResultToValue get() = binding.toValue

    override fun getRoot() = binding.root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentConfirmResultRdcLayoutBinding(ConfirmResultBinding.bind(view))
    }
}
