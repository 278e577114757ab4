/*
 * Shows the quick balance switch and one checkbox for each account the view model offers, ticked
 * when its key is among the chosen keys. Both follow the view model's flows, and each change the
 * user makes goes back to it through setEnabled or setChosen.
 */
package com.cylavel.mfm.settings.quick_balance

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.cylavel.mfm.settings.quick_balance.view_model.BraraVioSettingsViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import kotlinx.coroutines.flow.combine
import util.collectFlow

/**
 * The quick balance settings page (mfm://native/quick_balance_settings, from the settings list):
 * the on/off switch and the accounts whose balances the sign-in screen's sheet shows.
 */
class BraraVioSettingsFragment : BaseFragment(R.layout.fragment_quick_balance_settings) {
    private val viewModel: BraraVioSettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val switch = view.requireViewById<CompoundButton>(R.id.braraVioSwitch)
        collectFlow(viewModel.enabled) { switch.isChecked = it }
        // Only a change that differs from the view model's value is sent, so the isChecked set by
        // the collector above does not call setEnabled again.
        switch.setOnCheckedChangeListener { _, checked -> if (checked != viewModel.enabled.value) viewModel.setEnabled(checked) }
        val list = view.requireViewById<LinearLayout>(R.id.braraVioSettingsAccounts)
        // Any change to the accounts or the chosen keys rebuilds the whole list, and so does each
        // tick, since setChosen updates chosenKeys.
        collectFlow(combine(viewModel.accounts, viewModel.chosenKeys, ::Pair)) { (accounts, keys) ->
            list.removeAllViews()
            accounts.forEach { account ->
                list.addView(CheckBox(requireContext()).apply {
                    text = getString(R.string.braraVioSettingsAccount, account.name, account.defaultBalanceFormatted)
                    // This is set before the listener below is attached, so rebuilding the list
                    // never calls setChosen.
                    isChecked = account.key in keys
                    setOnCheckedChangeListener { _, checked -> viewModel.setChosen(account.key, checked) }
                })
            }
        }
    }
}
