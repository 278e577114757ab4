/*
 * Displays a list of RDC history items and keeps it in step with RdcHistoryViewModel. The fragment
 * creates the adapter, then collects the view model's flows, each of which drives one view: the
 * list contents, the error view, the overlay spinner, the swipe-refresh state and the visibility
 * of the list, swipe container and empty view. A refresh is requested on every resume, on a swipe
 * and on an error retry. Tapping an item navigates by deep link to its details screen.
 */
package com.cylavel.mfm.rdc.presentation

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.rdc.ui.RdcHistoryAdapter
import app.rdc.ui.RdcHistoryHiltBase
import app.rdc.ui.bindErrorView
import app.rdc.ui.bindRecyclerView
import app.binding.FragmentRdcHistoryBinding
import com.cylavel.mfm.rdc.presentation.view_model.ErrorViewState
import com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import lifecycleflow.collect
import com.cylavel.mfm.rdc.json.RdcHistoryItem
import viewbinding.viewBinding

class RdcHistoryFragment : RdcHistoryHiltBase(R.layout.fragment_rdc_history) {
    private val viewBinding: FragmentRdcHistoryBinding by viewBinding { f ->
        FragmentRdcHistoryBinding.bind(f.requireView())
    }

    private val viewModel: RdcHistoryViewModel by viewModels()

    /**
     * Assigned in onViewCreated before the history flow is collected, because observeHistory reads
     * it.
     */
    private lateinit var adapter: RdcHistoryAdapter

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list also reloads when returning from the details screen.
        viewModel.refreshHistoryByMemberToken()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding

        adapter = RdcHistoryAdapter().also {
            it.onItemClick = ::onItemClick
        }
        binding.rdcHistoryRecyclerView.adapter = adapter;
        binding.rdcHistorySwipeRefresh.also {
            it.setColorSchemeResources(R.color.swipeRefreshLayoutProgressSpinnerColor)
            it.setOnRefreshListener { viewModel.refreshHistoryByMemberToken() }
        }

        collect(viewModel.errorState, ::observeErrorViewState)
        collect(viewModel.history, ::observeHistory)

        collect(viewModel.overlayVisible) {
            binding.rdcHistoryOverlayProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
        collect(viewModel.refreshing) {
            binding.rdcHistorySwipeRefresh.isRefreshing = it
        }
        collect(viewModel.swipeRefreshVisible) {
            binding.rdcHistorySwipeRefresh.visibility = if (it) View.VISIBLE else View.GONE
        }
        collect(viewModel.recyclerVisible) {
            binding.rdcHistoryRecyclerView.visibility = if (it) View.VISIBLE else View.GONE
        }
        collect(viewModel.emptyVisible) {
            binding.rdcHistoryEmptyView.visibility = if (it) View.VISIBLE else View.GONE
        }

        bindRecyclerView(binding.rdcHistoryRecyclerView)
    }

    private fun observeErrorViewState(viewState: ErrorViewState) {
        // The retry action triggers the same refresh as a swipe.
        viewBinding.rdcHistoryErrorView.bindErrorView(viewState) {
            viewModel.refreshHistoryByMemberToken()
        }
    }

    private fun observeHistory(history: List<RdcHistoryItem>?) {
        // A null or empty list is ignored, so the adapter keeps its previous items; the empty
        // state comes from the emptyVisible flow instead.
        if (!history.isNullOrEmpty()) {
            // The scroll runs in the commit callback, after the new list has been applied.
            adapter.submitList(history) {
                viewBinding.rdcHistoryRecyclerView.scrollToPosition(0)
            }
        }
    }

    private fun onItemClick(item: RdcHistoryItem) {
        val uri = Uri.parse("mfm://native/rdc/history_details/${item.itemId}")
        findNavController().navigate(uri)
    }
}
