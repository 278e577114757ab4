/*
 * Three flows of the fragment-scoped view model each drive one part of the sheet. The accounts
 * fill the list, loading shows the progress view, and the state shows or hides the block that
 * stands in for the accounts. The adapter's list is changed in place on every emission.
 */
package com.cylavel.mfm.quick_balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braravio.ui.BraraVioAccountsAdapter
import app.braravio.ui.BraraVioClickListener
import app.braravio.ui.ComponentFragment
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlin.reflect.KProperty
import util.collectFlow

/**
 * The quick balance sheet over the sign-in screen (SignInScreen.Home): the accounts the member
 * chose in settings with their balances, or the state that stands instead of them with its button
 * (BraraVioClickListener: retry or close).
 */
class BraraVioBottomSheetFragment : ComponentFragment() {
    /**
     * viewModels() makes the view model fragment-scoped, so the sheet's data goes with this
     * fragment.
     */
    @JvmField
    val viewModelDelegate: Lazy<BraraVioViewModel> = viewModels()
    /**
     * The adapter is made once per fragment instance and given to the list each time the view is
     * made.
     */
    private val adapter = BraraVioAccountsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quick_balance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModelDelegate.value
        view.requireViewById<RecyclerView>(R.id.braraVioAccounts).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Each emission replaces the whole list and rebinds every row. For example, going from
        // three accounts to two clears all three and adds the two.
        collectFlow(viewModel.accounts) {
            adapter.accounts.clear()
            adapter.accounts.addAll(it)
            adapter.notifyDataSetChanged()
        }
        collectFlow(viewModel.loading) { view.requireViewById<View>(R.id.braraVioProgress).isVisible = it }
        collectFlow(viewModel.state) { state ->
            view.requireViewById<View>(R.id.braraVioStateView).isVisible = state.titleRes != -1
            if (state.titleRes == -1) return@collectFlow
            view.requireViewById<ImageView>(R.id.braraVioStateIcon).setImageResource(state.iconRes)
            view.requireViewById<TextView>(R.id.braraVioStateTitle).setText(state.titleRes)
            view.requireViewById<TextView>(R.id.braraVioStateMessage).setText(state.messageRes)
            view.requireViewById<Button>(R.id.braraVioStateButton).also {
                it.setText(state.buttonRes)
                // A new listener is built for each state, so the button acts on the state it
                // shows.
                it.setOnClickListener(BraraVioClickListener(state, this, 0))
            }
        }
    }

    /**
     * The array is empty because no property here is delegated through a view binding.
     */
    companion object {
        /** The fragment's delegated properties (it has no view binding). */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf()
    }
}
