/*
 * Shows the single-check confirm page, which turns into the result page, driven by the deposit
 * view model shared across the `navigation_rdc` graph. `onViewCreated` collects each of the view
 * model's confirm flows while the view is at least STARTED, and applies each value to the header,
 * the message, the buttons, the icon animation or the close controls. `onAction` turns action
 * codes into a submit, a dismissal or a navigation. Changes to the button set are animated, and
 * the end of each transition is reported through `TransitionEnd`. Any dismissal ends with
 * `depositFinished`.
 */
package com.cylavel.mfm.rdc.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.binding.ConfirmResultBinding
import app.rdc.deposit.ActionButtonState
import app.rdc.ui.ClearMessageLambda
import app.rdc.ui.ConfirmResultButtonsLambda
import app.rdc.ui.ConfirmResultMessageLambda
import app.rdc.ui.RdcConfirmResultHiltBase
import app.rdc.ui.TestEnvironmentLambda
import app.rdc.ui.TransitionNoopLambda
import com.cylavel.mfm.menu.MenuViewModel
import com.cylavel.mfm.rdc.presentation.view_model.AnimationState
import com.cylavel.mfm.rdc.presentation.view_model.MessageState
import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.button.MaterialButton
import kotlin.reflect.KProperty
import lifecycle.collectIn
import utils.formatMoney
import viewbinding.viewBinding
import views.playOnce
import views.setBackgroundColorRes
import views.setTextWithVisibility

/**
 * The single-check deposit's confirm page (mfm://native/rdc/confirm), which becomes its result
 * page: the header in the state's colours with its animation, the amount, account and memo, the
 * server's message, and the buttons of the state (confirm; edit and try again; go to the history or
 * the accounts; try again).
 */
class RdcConfirmResultFragment : RdcConfirmResultHiltBase() {
    /**
     * This is the same graph-scoped instance that `RdcCheckHoldInfoDialog` reads, so the amount,
     * account and memo collected below are the ones held in that shared view model.
     */
    private val viewModel by navGraphViewModels<RdcSubmitDepositViewModel>(R.id.navigation_rdc) {
        requireActivity().defaultViewModelProviderFactory
    }

    /**
     * Activity-scoped, so the deeplink to the accounts is handled by the menu view model that
     * outlives this page.
     */
    private val menuViewModel: MenuViewModel by activityViewModels()

    /**
     * Binds to `requireView()`, so the binding can only be read while the fragment has a view;
     * before `onCreateView` returns, `requireView()` throws.
     */
    private val viewBinding by viewBinding { fragment: RdcConfirmResultFragment ->
        ConfirmResultBinding.bind(fragment.requireView())
    }

    /**
     * Gives the binding to code outside this class.
     */
    fun getBinding(): ConfirmResultBinding = viewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_confirm_result_rdc_layout, container, false)

    /** A button for [state], in its style over the page's button style. */
    fun createActionButton(id: Int, state: ActionButtonState): MaterialButton =
        MaterialButton(ContextThemeWrapper(requireContext(), state.styleResId), null, R.attr.rdcConfirmResultButtonStyle).apply {
            // The id is what `onAction` and the layout code see for this button.
            setId(id)
            isEnabled = state.isEnabled
            setText(state.titleResId)
        }

    /** A new state has been laid out: outside instrumentation tests its title is announced. */
    fun onTransitionEnd(announce: Boolean) {
        // The `view?.let` check skips the announcement when the transition ends after the view is
        // gone; the title read is whatever the `confirmHeader` collector last set.
        if (announce) view?.let { it.announceForAccessibility(viewBinding.header.bottomSheetHeaderTitle.text) }
    }

    /**
     * 1 confirm and 5 try again: the deposit is sent; 2 edit and try again: back to the form;
     * 3 and 4: to the history tab or the accounts.
     */
    fun onAction(action: Int) {
        // Any code other than 1 to 5 does nothing.
        when (action) {
            // Confirm and try again make the same call. Both send the deposit with `true`, and the
            // flows below then switch the page to its result state.
            1, 5 -> viewModel.submitDeposit(true)
            2 -> dismiss()
            // Pops the back stack up to and including the existing `rdcRootFragment`, then opens a
            // new one with `open_history` = true. The stack ends with a single root that opens on
            // the history tab.
            3 -> findNavController().navigate(
                R.id.rdcRootFragment,
                bundleOf("open_history" to true),
                NavOptions.Builder().setPopUpTo(R.id.rdcRootFragment, true).build(),
            )
            // Leaves the deposit flow through the menu's deeplink handling rather than this
            // graph's controller.
            4 -> menuViewModel.navigateToDeeplink(null, "mfm://native/accounts")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        val header = binding.header
        val owner = viewLifecycleOwner
        // Dismissing here also runs `onDismiss`, so the view model is told the deposit is
        // finished.
        header.bottomSheetHeaderTopCloseButton.setOnClickListener { dismiss() }

        // A null amount clears the text, because `formatMoney` is then not called.
        owner.collectIn(viewModel.amountForConfirm, Lifecycle.State.STARTED) { amount ->
            header.bottomSheetHeaderAmountValue.text = amount?.formatMoney()
        }
        owner.collectIn(viewModel.accountNameForConfirm, Lifecycle.State.STARTED) { binding.toValue.text = it }
        owner.collectIn(viewModel.memoForConfirm, Lifecycle.State.STARTED) { binding.memoValue.setTextWithVisibility(it, binding.memoField) }
        // A null header state keeps the title and colours that were last set.
        owner.collectIn(viewModel.confirmHeader, Lifecycle.State.STARTED) { state ->
            if (state == null) return@collectIn
            header.bottomSheetHeaderTitle.setText(state.titleResId)
            // The amount takes the state's colour, so the same amount text reads differently for
            // each result.
            header.bottomSheetHeaderAmountValue.setTextColor(ContextCompat.getColor(requireContext(), state.amountColorResId))
            header.bottomSheetHeaderBackgroundLayout.setBackgroundColorRes(state.backgroundColorResId)
        }
        // A null or hidden message both clear the message content and hide its view, so no text
        // from an earlier state stays on screen.
        owner.collectIn(viewModel.confirmMessage, Lifecycle.State.STARTED) { state ->
            if (state == null || state is MessageState.HiddenMessageState) {
                ClearMessageLambda(binding).invoke()
                binding.message.isVisible = false
            } else {
                ConfirmResultMessageLambda(binding, this, state).invoke()
            }
        }
        // A null button list keeps the current buttons. The delayed transition must begin before
        // `ConfirmResultButtonsLambda` changes the layout, or the change would not be animated and
        // `TransitionEnd` would not be called.
        owner.collectIn(viewModel.confirmButtons, Lifecycle.State.STARTED) { buttons ->
            if (buttons == null) return@collectIn
            TransitionManager.beginDelayedTransition(binding.root, AutoTransition().addListener(TransitionEnd(this)))
            ConfirmResultButtonsLambda(binding, this, buttons).invoke()
        }
        // Each value is read through `consume()`. A play state first cancels the running animation
        // if `isCancelBefore` is set, then plays `resId` once; a set state only loads the
        // animation; anything else leaves the icon as it is.
        owner.collectIn(viewModel.confirmAnimation, Lifecycle.State.STARTED) { event ->
            when (val state = event.consume()) {
                is AnimationState.PlayState -> {
                    if (state.isCancelBefore) header.bottomSheetHeaderIcon.cancelAnimation()
                    header.bottomSheetHeaderIcon.playOnce(state.resId)
                }
                is AnimationState.SetState -> header.bottomSheetHeaderIcon.setAnimation(state.resId)
                else -> Unit
            }
        }
        // When disabled, neither a back press or outside tap (`isCancelable`) nor the top close
        // button can dismiss the page.
        owner.collectIn(viewModel.confirmCloseEnabled, Lifecycle.State.STARTED) { enabled ->
            isCancelable = enabled
            header.bottomSheetHeaderTopCloseButton.isEnabled = enabled
        }
    }

    /** A deposit made is done with: the form starts afresh. */
    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs first, then the view model resets the deposit.
        super.onDismiss(dialog)
        viewModel.depositFinished()
    }

    /** Reports the end of a state's layout change to the page (TestEnvironmentLambda). */
    private class TransitionEnd(private val fragment: RdcConfirmResultFragment) : Transition.TransitionListener {
        /**
         * Each finished layout change is passed to `TestEnvironmentLambda` with this fragment and
         * the transition.
         */
        override fun onTransitionEnd(transition: Transition) {
            TestEnvironmentLambda(fragment).invoke(transition)
        }

        override fun onTransitionStart(transition: Transition) {
            // Start and cancel go to the shared no-op lambda; pause and resume are ignored.
            TransitionNoopLambda.instance.invoke(transition)
        }

        override fun onTransitionCancel(transition: Transition) {
            TransitionNoopLambda.instance.invoke(transition)
        }

        override fun onTransitionPause(transition: Transition) = Unit

        override fun onTransitionResume(transition: Transition) = Unit
    }

    /**
     * The array is empty, so no delegated property can be looked up through it.
     */
    companion object {
        /** The page's delegated properties, as its listeners read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
