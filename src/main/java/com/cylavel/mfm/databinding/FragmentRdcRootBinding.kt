package com.cylavel.mfm.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.RdcFragmentBinding

/** View binding of layout/fragment_rdc_root: app.binding.RdcFragmentBinding, its views under their ids. */
class FragmentRdcRootBinding private constructor(private val binding: RdcFragmentBinding) : ViewBinding {
    val rdcFragmentErrorView get() = binding.errorView
    val rdcFragmentOverlayProgress get() = binding.overlayProgress
    val rdcFragmentTabLayout get() = binding.tabLayout
    val rdcFragmentViewPager get() = binding.viewPager
    val rdcInnerFragment get() = binding.innerFragment

    override fun getRoot() = binding.root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentRdcRootBinding(RdcFragmentBinding.bind(view))
    }
}
