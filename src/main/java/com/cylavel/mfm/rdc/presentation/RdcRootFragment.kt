/*
 * Hosts the RDC screen, which holds a tabbed ViewPager2, an overlay progress view, an error view
 * and an inner fragment container. A view model shared across the RDC navigation graph drives all
 * of them. onViewCreated sets the pager adapter, attaches the tab mediator, can jump to the second
 * tab, and then collects four view-model flows on the view's lifecycle at STARTED. A
 * LoadingViewState presentation state shows the inner container and puts
 * RdcIneligibleMembersFragment into it. Any other state goes to RdcErrorStateBinder, together with
 * a retry handler built on this fragment.
 */
package com.cylavel.mfm.rdc.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.navGraphViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cylavel.mfm.databinding.FragmentRdcRootBinding
import com.cylavel.mfm.rdc.presentation.view_model.RdcRootViewModel
import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.ofxclmobile.catholicfcu.R
import config.Deposit
import lifecycle.collectIn
import rdcui.RdcBaseFragment
import rdcui.RdcErrorStateBinder
import rdcui.RdcPagerAdapter
import rdcui.RdcRetryHandler
import tabs.EmptyTabConfigurationStrategy
import viewbinding.viewBinding

class RdcRootFragment : RdcBaseFragment(
    config = Deposit.Builder(R.layout.fragment_rdc_root).apply {
        retainState = false
    }
) {
    // Shared with the whole RDC navigation graph, created with this fragment's factory
    private val viewModel by navGraphViewModels<RdcRootViewModel>(R.id.navigation_rdc) {
        defaultViewModelProviderFactory
    }


    private val viewBinding by viewBinding { fragment ->
        FragmentRdcRootBinding.bind(fragment.requireView())
    }

    @Suppress("DEPRECATION")
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener
    {
        // Logs the tab index. For example, tapping the second tab logs "TAB_1".
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                logEventsUseCase.logEvent("TAB_${tab.position}", null)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Logs the same event again when the current tab is tapped a second time, so repeated taps
        // each produce a log entry.
        override fun onTabReselected(tab: TabLayout.Tab?) {
            tab?.let {
                logEventsUseCase.logEvent("TAB_${tab.position}", null)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val v = viewBinding
        // The adapter has to be set before TabLayoutMediator.attach(), which throws when the
        // ViewPager2 has no adapter.
        v.rdcFragmentViewPager.adapter = RdcPagerAdapter(this)

        // The listener is added before the mediator and the history jump below, so tab selections
        // made in code are logged too.
        v.rdcFragmentTabLayout.addOnTabSelectedListener(tabSelectedListener)

        TabLayoutMediator(
            v.rdcFragmentTabLayout,
            v.rdcFragmentViewPager,
            EmptyTabConfigurationStrategy()
        ).attach()

        // Opens the history tab directly when requested by the caller
        if (arguments?.getBoolean("open_history", false) == true) {
            // Passing false jumps straight to the page without a scroll animation.
            v.rdcFragmentViewPager.setCurrentItem(1,false)

            val tabHistory = v.rdcFragmentTabLayout.getTabAt(1)
            // The mediator may already have selected the tab after the page change. The check
            // keeps it from being selected, and logged, a second time.
            if (tabHistory?.isSelected != true) v.rdcFragmentTabLayout.selectTab(tabHistory, true)
        }

        // Collections are tied to the view's lifecycle, not the fragment's, so they end along with
        // the bound views.
        val vmViewLifecycleOwner = viewLifecycleOwner

        vmViewLifecycleOwner.collectIn(
            viewModel.progressVisible,
            Lifecycle.State.STARTED
        ){
            v.rdcFragmentOverlayProgress.isVisible = it
        }

        vmViewLifecycleOwner.collectIn(
            viewModel.tabLayoutVisible,
            Lifecycle.State.STARTED
        ){
            v.rdcFragmentTabLayout.isVisible = it
        }

        vmViewLifecycleOwner.collectIn(
            viewModel.viewPagerVisible,
            Lifecycle.State.STARTED
        ){
            v.rdcFragmentViewPager.isVisible = it
        }


        vmViewLifecycleOwner.collectIn(
            viewModel.presentationState,
            Lifecycle.State.STARTED
        ){
            // Only LoadingViewState sets this flag. Every other ShowState hides the inner
            // container and takes the error-binder branch.
            val isIneligibleFragment = it is ShowState.LoadingViewState

            with(viewBinding.rdcInnerFragment) {
                isVisible = isIneligibleFragment
            }

            if(isIneligibleFragment) {
                // Each LoadingViewState emission commits a new RdcIneligibleMembersFragment, which
                // replaces whatever the container held before.
                childFragmentManager.beginTransaction()
                    .replace(R.id.rdcInnerFragment, RdcIneligibleMembersFragment::class.java, null)
                    .commit()
            } else {
                RdcErrorStateBinder.bind(
                    binding = viewBinding.rdcFragmentErrorView,
                    state = it,
                    retryHandler = RdcRetryHandler(this)
                )
            }
        }
    }

    /** Loads the accounts again (the error view's retry). */
    fun retry() = viewModel.retry()

    /** Whether the member's accounts are served by the deposit framework (RdcAlvetecFragment). */
    fun usesDepositFramework() = viewModel.repository.members.value.any { it.account.alvetecProperties != null }
}
