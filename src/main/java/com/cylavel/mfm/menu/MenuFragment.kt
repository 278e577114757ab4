/*
 * Shows the app menu as a list and turns taps into view-model updates. Tapping an expandable row
 * adds or removes its group, and tapping a plain row records the selection, tracks it and
 * navigates by deeplink. Two flows feed the adapter: menuState supplies the list, and
 * selectedItemFlow moves the highlight by rebinding only the old and new selected rows.
 */
package com.cylavel.mfm.menu

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import fragments.BaseFragment
import com.cylavel.mfm.databinding.FragmentMenuBinding
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.flow.update
import util.collectFlow
import util.onClickWithDebounce
import viewbinding.viewLifecycleProperty

class MenuFragment : BaseFragment(R.layout.fragment_menu) {
    private val viewModel by activityViewModels<MenuViewModel>()

    private val binding by viewLifecycleProperty { FragmentMenuBinding.bind(it.requireView()) }

    override fun displayBottomBar() = true
    override val isActivityToolbarVisible: Boolean get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = MenuAdapter().also {
            it.onItemClick = { action ->
                when (action) {
                    // Expands or collapses a menu group
                    is MenuItemVo.Expandable -> if (!action.isExpanded) {
                        // The row's current isExpanded flag picks the direction: a collapsed group
                        // is added to expandedGroups and an expanded one is removed.
                        viewModel.expandedGroups.update { groups -> groups + action.group }
                    } else {
                        viewModel.expandedGroups.update { groups -> groups - action.group }
                    }
                    is MenuItemVo.Simple -> {
                        // Records the selection, then tracks it and navigates with a deeplink
                        // built from the same item.
                        viewModel.mutableSelectedItem.value = action.item
                        viewModel.menuTracker.trackSelection(action.item, false)
                        viewModel.navigateToDeeplink(null, MenuViewModel.toDeeplink(action.item))
                    }
                    else -> {}
                }
            }
        }
        binding.menuRecyclerView.adapter = adapter

        collectFlow(viewModel.menuState) { adapter.submitList(it) }
        collectFlow(viewModel.selectedItemFlow) { selected ->
            if (selected != null) {
                val previous = adapter.selectedItem
                // Matching is by url, so the first Simple row with the selected url gets the
                // highlight; notifyItemChanged with a null payload rebinds just the new and
                // previous rows.
                adapter.selectedItem = adapter.currentList.firstOrNull {
                    it is MenuItemVo.Simple && it.item.url == selected.url
                }
                adapter.notifyItemChanged(adapter.currentList.indexOf(adapter.selectedItem), null)
                adapter.notifyItemChanged(adapter.currentList.indexOf(previous), null)
            } else {
                val previous = adapter.selectedItem
                // With no selection, only the previously highlighted row is rebound.
                adapter.selectedItem = null
                adapter.notifyItemChanged(adapter.currentList.indexOf(previous), null)
            }
        }

        binding.menuSettings.onClickWithDebounce(null) {
            viewModel.openSettings()
        }
        binding.menuClose.onClickWithDebounce(null) {
            viewModel.closeMenu()
        }
    }
}
