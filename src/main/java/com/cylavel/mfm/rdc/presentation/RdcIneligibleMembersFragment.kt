/*
 * Shows members in a RecyclerView with a header and an optional close button, all driven by flows
 * from the view model. onCreate copies showCloseButton into the view model's closeButtonVisible
 * before any view exists. onViewCreated then builds the adapter and collects three flows while the
 * view is started. Null header states and null member lists are ignored, and each non-null list
 * replaces the adapter's contents completely.
 */
package com.cylavel.mfm.rdc.presentation

import al.viewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.cylavel.mfm.rdc.presentation.view_model.RdcIneligibleMembersModel
import com.cylavel.ofxclmobile.catholicfcu.R
import app.binding.FragmentRdcIneligibleMembersBinding
import yd.bindText
import yd.collectWhenStarted
import yd.onClick
import app.rdc.ui.BaseRdcFragment
import app.rdc.ui.IneligibleMembersAdapter

class RdcIneligibleMembersFragment : BaseRdcFragment() {

  lateinit var adapter: IneligibleMembersAdapter

  private val viewModel: RdcIneligibleMembersModel by viewModels()

  val viewBinding by viewBinding(FragmentRdcIneligibleMembersBinding::bind)

  override fun titleResId(): Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.closeButtonVisible.value = showCloseButton
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_rdc_ineligible_members, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A fresh adapter is created for each new view, so a recreated view does not reuse the
    // previous view's adapter.
    adapter = IneligibleMembersAdapter()
    viewBinding.recyclerView.adapter = adapter
    with (viewModel) {
      collectWhenStarted(closeVisible) {
        viewBinding.rdcIneligibleMembersCloseButton.isVisible = it
        if (it) {
          viewBinding.rdcIneligibleMembersCloseButton.onClick {
            parentFragmentManager.popBackStack()
          }
        }
      }
      collectWhenStarted(headerState) { state ->
        viewBinding.headerView.run {
          if (state != null) {
            headerText.bindText(state.headerText)
            subHeaderText.bindText(state.subHeaderText)
          }
        }
      }
      collectWhenStarted(members) { list ->
        if (list == null) return@collectWhenStarted
        // The adapter's list is changed in place, so notifyDataSetChanged is the only signal the
        // RecyclerView gets to redraw.
        adapter.members.run {
          clear()
          addAll(list)
          adapter.notifyDataSetChanged()
        }
        // Posting defers the invalidation until after the pending layout, so item decorations are
        // recomputed for the new rows.
        viewBinding.recyclerView.post { viewBinding.recyclerView.invalidateItemDecorations() }
      }
    }
  }
}
