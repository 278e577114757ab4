package com.cylavel.mfm.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.cylavel.mfm.ui.EmptyView
import com.cylavel.ofxclmobile.catholicfcu.R

/** View binding of layout/fragment_rdc_alvetec. */
class FragmentRdcAlvetecBinding private constructor(private val root: View) : ViewBinding {
    val rdcFragmentErrorView: EmptyView = root.requireViewById(R.id.rdcFragmentErrorView)
    val rdcFragmentOverlayProgress: LinearLayout = root.requireViewById(R.id.rdcFragmentOverlayProgress)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentRdcAlvetecBinding(view)
    }
}
