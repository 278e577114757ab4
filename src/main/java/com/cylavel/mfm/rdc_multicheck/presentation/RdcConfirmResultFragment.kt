/*
 * Runs a bottom sheet that shows the amount, destination account name, memo, header look, messages
 * and result of a multi-check deposit, all read from a view model shared across the
 * R.id.navigation_rdc_multicheck graph. onViewCreated subscribes to that view model's streams
 * through the view lifecycle owner at STARTED, and each stream writes straight into the bound
 * views or hands the view to a ResultHelper action. closeEnabled decides whether the sheet can be
 * dismissed, and onBackPressed resets or cancels the deposit job in the same view model.
 */
package com.cylavel.mfm.rdc_multicheck.presentation

import actions.FragmentAction
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.navGraphViewModels
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.button.MaterialButton
import com.cylavel.mfm.databinding.FragmentConfirmResultRdcLayoutBinding
import com.cylavel.mfm.menu.MenuViewModel
import com.cylavel.mfm.rdc.presentation.view_model.AnimationState
import com.cylavel.mfm.rdc.presentation.view_model.MessageState
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import deposit.DepositCancelledException
import app.rdc.ui.DepositState
import sheet.BaseBottomSheetFragment
import sheet.DividerVisibilityRunnable
import sheet.HideMessageAction
import sheet.HideMessageFallback
import sheet.ShadowVisibilityRunnable
import sheet.ShowMessageAction
import sheet.ShowMessageFallback
import sheet.ShowResultAction
import app.rdc.deposit.ActionButtonState
import styling.TextViewStyler
import utils.ViewFadeAnimator
import utils.formatMoney
import utils.toSpanned
import viewbinding.viewBinding
import views.DefaultResultFallback
import views.ResultHelper
import views.SetCompositionListener
import views.collectWithLifecycle
import views.doOnScrollStateChanged
import views.dpToPx
import views.playOnce
import views.preloadAnimations
import views.setBackgroundColorRes
import views.setOnDebouncedClickListener
import views.setTextWithVisibility

class RdcConfirmResultFragment : BaseBottomSheetFragment() {

    private val menuViewModel: MenuViewModel by activityViewModels()

    // Shared with the other screens of the multi-check navigation graph.
    private val rdcMultiCheckViewModel: RdcMultiCheckViewModel by navGraphViewModels(
        R.id.navigation_rdc_multicheck
    ) { defaultViewModelProviderFactory }

    /**
     * Binds to the already inflated root through requireView, so it works only after onCreateView
     * has returned a view; earlier access throws IllegalStateException.
     */
    private val viewBinding by viewBinding { fragment: Fragment ->
        FragmentConfirmResultRdcLayoutBinding.bind(fragment.requireView())
    }

    /**
     * Computed once when the fragment is constructed and returned unchanged by every getPeekHeight
     * call.
     */
    private val peekHeightPx = dpToPx(32)

    override fun getPeekHeight() =
        peekHeightPx

    // Cancels a running deposit; returns whether the press was handled.
    override fun onBackPressed(): Boolean {
        // Three outcomes: in Captured or Retake the state goes back to Initial and any active job
        // is cancelled; otherwise an active job alone is cancelled; otherwise nothing changes. For
        // example, Retake with no job gives Initial and true, while Initial with no job gives
        // false.
        val viewModel = rdcMultiCheckViewModel
        return if (
            viewModel.depositState.value is DepositState.Captured ||
            viewModel.depositState.value is DepositState.Retake
        ) {
            viewModel.depositState.value = DepositState.Initial
            // Job.cancel takes a CancellationException cause, so DepositCancelledException must be
            // one; the cause lets code awaiting the job see why it stopped.
            if (viewModel.depositJob?.isActive == true) viewModel.depositJob?.cancel(DepositCancelledException())
            true
        } else if (viewModel.depositJob?.isActive == true) {
            viewModel.depositJob?.cancel(DepositCancelledException())
            true
        } else {
            // Reports the press as not handled, so it is left to the caller's default behaviour.
            false
        }
    }

    /**
     * Wraps the context in the theme from state.styleResId, so that theme resolves
     * R.attr.rdcConfirmResultButtonStyle; the caller-supplied id, enabled flag and title come from
     * the arguments.
     */
    fun createActionButton(id: Int, state: ActionButtonState): MaterialButton =
        MaterialButton(
            ContextThemeWrapper(
                requireContext(),
                state.styleResId,
            ),
            null,
            R.attr.rdcConfirmResultButtonStyle,
        ).apply {
            setId(id)
            isEnabled = state.isEnabled
            setText(state.titleResId)
        }

    /**
     * Inflates manually; the lazy viewBinding binds to this view afterwards.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_confirm_result_rdc_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.run {
            // Runs the base setup before any subscriptions are made.
            super.onViewCreated(view, savedInstanceState)
            // Posts divider and shadow updates to the next animation frame instead of changing
            // them inside the scroll callback.
            rdcConfirmResultFragmentBodyLayout.doOnScrollStateChanged { isScrolled ->
                val divider = rdcConfirmResultFragmentHeader.bottomSheetHeaderDivider
                divider.postOnAnimation(DividerVisibilityRunnable(divider, isScrolled))
                val shadow = rdcConfirmResultFragmentHeader.bottomSheetHeaderShadow
                shadow.postOnAnimation(ShadowVisibilityRunnable(shadow, isScrolled))
            }
            val header = rdcConfirmResultFragmentHeader
            // A polite live region lets accessibility services announce the title whenever
            // headerState replaces its text.
            header.bottomSheetHeaderTitle.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE)
            val owner = viewLifecycleOwner
            val viewModel = rdcMultiCheckViewModel

            // Each collector is tied to the view lifecycle owner with STARTED, not to the fragment
            // itself.
            owner.collectWithLifecycle(viewModel.amount, Lifecycle.State.STARTED) { amount ->
                val amountValue = viewBinding.rdcConfirmResultFragmentHeader.bottomSheetHeaderAmountValue
                // A null amount leaves the previously shown text in place.
                if (amount != null) {
                    amountValue.text = amount.formatMoney()
                    TextViewStyler.applyStyle(amountValue)
                }
            }

            owner.collectWithLifecycle(viewModel.selectedAccount, Lifecycle.State.STARTED) { account ->
                val name = account?.name
                val binding = viewBinding
                // A missing account or account name also keeps the previous text.
                if (name != null) {
                    binding.rdcConfirmResultToValue.text = name.toSpanned()
                    TextViewStyler.applyStyle(binding.rdcConfirmResultToValue)
                }
            }

            owner.collectWithLifecycle(viewModel.memo, Lifecycle.State.STARTED) { memo ->
                val binding = viewBinding
                // A null memo is skipped, so the field keeps its last content and visibility.
                if (memo != null) {
                    binding.rdcConfirmResultMemoValue.setTextWithVisibility(memo, binding.rdcConfirmResultMemoField)
                    TextViewStyler.applyStyle(binding.rdcConfirmResultMemoValue)
                }
            }

            // A HiddenMessageState runs the hide action; any other state is passed to the show
            // action with this binding and fragment. Each case also supplies its own fallback.
            owner.collectWithLifecycle(viewModel.message, Lifecycle.State.STARTED) { state ->
                if (state is MessageState.HiddenMessageState) {
                    ResultHelper.execute(
                        this@RdcConfirmResultFragment,
                        HideMessageAction(this@run),
                        HideMessageFallback,
                    )
                } else {
                    ResultHelper.execute(
                        this@RdcConfirmResultFragment,
                        ShowMessageAction(this@run, state, this@RdcConfirmResultFragment),
                        ShowMessageFallback(this@RdcConfirmResultFragment),
                    )
                }
            }

            // Every emitted result is given to ShowResultAction along with the binding, with
            // DefaultResultFallback as the alternative.
            owner.collectWithLifecycle(viewModel.depositResult, Lifecycle.State.STARTED) { result ->
                ResultHelper.execute(
                    this@RdcConfirmResultFragment,
                    ShowResultAction(viewBinding, this@RdcConfirmResultFragment, result),
                    DefaultResultFallback,
                )
            }

            owner.collectWithLifecycle(viewModel.headerState, Lifecycle.State.STARTED) { state ->
                header.run {
                    // Title, amount colour and background all come from one state object, so each
                    // emission restyles the header in full.
                    bottomSheetHeaderTitle.setText(state.titleResId)
                    TextViewStyler.applyStyle(bottomSheetHeaderTitle)
                    bottomSheetHeaderAmountValue.setTextColor(
                        ContextCompat.getColor(requireContext(), state.amountColorResId)
                    )
                    bottomSheetHeaderBackgroundLayout.setBackgroundColorRes(state.backgroundColorResId)
                }
            }

            // While a deposit is in progress the sheet cannot be closed.
            owner.collectWithLifecycle(viewModel.closeEnabled, Lifecycle.State.STARTED) { enabled ->
                header.run {
                    // Back, outside taps and the close button are all gated by the same flag;
                    // dialog may be null, hence the safe call.
                    isCancelable = enabled
                    bottomSheetHeaderTopCloseButton.isEnabled = enabled
                    dialog?.setCanceledOnTouchOutside(enabled)
                    if (enabled) {
                        ViewFadeAnimator.show(bottomSheetHeaderTopCloseButton)
                    } else {
                        ViewFadeAnimator.hide(bottomSheetHeaderTopCloseButton)
                    }
                }
            }

            owner.collectWithLifecycle(viewModel.iconAnimation, Lifecycle.State.STARTED) { event ->
                header.run {
                    // Only non-null content from the event is acted on, so a null result triggers
                    // no animation change.
                    event.getContentIfNotHandled()?.let { state ->
                        val icon = bottomSheetHeaderIcon
                        if (state is AnimationState.PlayState) {
                            // Stops the running animation first when the state asks for it, before
                            // the next one starts.
                            if (state.isCancelBefore) {
                                icon.cancelAnimation()
                            }
                            if (state.isEndless) {
                                // Loops the composition once it is loaded.
                                LottieCompositionFactory.fromRawRes(icon.context, state.resId)
                                    .addListener(SetCompositionListener(icon, -1))
                            } else {
                                // The non-looping case plays the resource through playOnce.
                                icon.playOnce(state.resId)
                            }
                        } else if (state is AnimationState.SetState) {
                            // SetState only assigns the animation resource, with no play call
                            // here.
                            icon.setAnimation(state.resId)
                        }
                    }
                }
            }

            // Preloads the seven raw resources that the header icon's play and set states may
            // later reference.
            header.bottomSheetHeaderIcon.preloadAnimations(
                R.raw.lottie_submit_to_progress,
                R.raw.lottie_progress,
                R.raw.lottie_progress_to_success,
                R.raw.lottie_progress_to_pending,
                R.raw.lottie_progress_to_rejected,
                R.raw.lottie_progress_to_failed,
                R.raw.lottie_progress_to_interrupted
            )

            // The close button uses a debounced listener and a FragmentAction bound to this
            // fragment.
            header.bottomSheetHeaderTopCloseButton.setOnDebouncedClickListener(
                null,
                FragmentAction(this@RdcConfirmResultFragment, 5),
            )
        }
    }
}
