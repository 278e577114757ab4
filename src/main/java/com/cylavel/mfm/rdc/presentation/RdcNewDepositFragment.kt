/*
 * Drives the screen where a new check deposit is entered: it mirrors the state flows of a
 * nav-graph-scoped submit view model onto the views, and turns taps and typing back into calls on
 * that view model. Camera capture runs through an observer-wrapped result contract that takes the
 * front side (side 0) and then chains to the back side (side 1). A permission request comes before
 * capture, and the endorsement view model's trigger decides whether the camera opens or an info
 * dialog is shown. Both launcher observers are built in onCreate, so every listener that calls
 * launch relies on onCreate having run first.
 */
package com.cylavel.mfm.rdc.presentation

import analytics.AnalyticsTouchListener
import analytics.SetupAnalyticsUseCase
import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.Spanned
import android.view.View
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import bindingdelegates.viewBinding
import capture.RdcCaptureIntentResult
import app.result.ResultContract
import com.cylavel.mfm.databinding.FragmentRdcNewDepositBinding
import com.cylavel.mfm.rdc.RdcEndorsementViewModel
import com.cylavel.mfm.rdc.RdcSessionState
import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import events.Event
import javax.inject.Inject
import rdcui.RdcAmountTextWatcher
import rdcui.RdcBaseFragment
import rdcui.RdcMemoTextWatcher
import rdcui.configureScrollBasedElevation
import textstyle.TextViewStyler
import util.VisibilityAnimator
import util.bindFormat
import util.toSpanned
import viewext.click
import viewext.collectInState
import viewext.collectOnViewLifecycle

class RdcNewDepositFragment : RdcBaseFragment(R.layout.fragment_rdc_new_deposit) {
  /**
   * The binding is built from requireView(), so reading it before the view exists or after it is
   * destroyed fails.
   */
  private val viewBinding: FragmentRdcNewDepositBinding by viewBinding {
    FragmentRdcNewDepositBinding.bind(it.requireView())
  }

  /**
   * Scoped to the navigation_rdc graph, so each destination of that graph shares this instance
   * while the graph stays on the back stack.
   */
  private val submitViewModel by
      navGraphViewModels<RdcSubmitDepositViewModel>(R.id.navigation_rdc) {
        defaultViewModelProviderFactory
      }

  /**
   * Scoped to the activity, so its state is shared with any other fragment of the same activity.
   */
  private val endorsementViewModel by activityViewModels<RdcEndorsementViewModel>()

  /** The same view model, for the listeners that reach it from Java. */
  @JvmField val endorsementViewModelLazy = activityViewModels<RdcEndorsementViewModel>()

  // Only positive resource ids resolve to a message.
  fun resolveMessage(resources: Resources, messageResId: Int?): Spanned? =
      messageResId?.takeIf { it > 0 }?.let { resources.getString(it).toSpanned() }

  /**
   * Read in onCreate to build both launcher observers, so it must be injected before
   * super.onCreate returns.
   */
  @Inject lateinit var activityResultRegistry: ActivityResultRegistry

  @Inject lateinit var cameraContract: ResultContract<RdcCaptureIntentResult>

  @Inject lateinit var setupAnalyticsUseCase: SetupAnalyticsUseCase

  /**
   * Assigned in onCreate; the click listeners and the endorsement trigger call launch on it, so
   * touching it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var cameraContractLauncherObserver:
      ActivityResultContractLauncherObserver<Int, RdcCaptureIntentResult>

  lateinit var cameraPermissionContractLauncherObserver:
      ActivityResultContractLauncherObserver<String, Boolean>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The launch input is the side to capture, and the result echoes it back in result.side, so
    // one callback serves both sides.
    cameraContractLauncherObserver =
        ActivityResultContractLauncherObserver(activityResultRegistry, cameraContract) { result ->
          when (result.result) {
            Activity.RESULT_OK ->
                when (result.side) {
                  // Front side captured; continue with the back side.
                  0 -> {
                    // A successful front capture starts the back capture right away, so one pass
                    // takes both photos without another tap.
                    cameraContractLauncherObserver.launch(1)
                    submitViewModel.frontImageChanged(result)
                  }
                  1 -> submitViewModel.backImageChanged(result)
                }
            Activity.RESULT_CANCELED -> {
              // Cancelling either side moves the screen to CancelledState by writing the view
              // model's mutable state from here.
              submitViewModel.mutableScreen.value = RdcDepositScreenState.CancelledState
            }
          }
        }
    // Added as a lifecycle observer so it follows the fragment's lifecycle from creation onward.
    lifecycle.addObserver(cameraContractLauncherObserver)

    cameraPermissionContractLauncherObserver =
        ActivityResultContractLauncherObserver(
            activityResultRegistry, ActivityResultContracts.RequestPermission()) { isGranted ->
              if (isGranted) {
                // Capture is not launched here; the front camera opens when triggerStateFlow
                // delivers ReviewState in onViewCreated.
                endorsementViewModel.refreshEndorsementState()
              } else {
                // The bundle keys are the arguments of the permission-denied dialog destination,
                // so renaming one breaks that dialog's lookup.
                findNavController()
                    .navigate(
                        R.id.permissionDeniedDialog,
                        bundleOf(
                            "iconResId" to R.drawable.icon_camera_permission_big,
                            "titleResId" to R.string.permissionCameraDeniedTitle,
                            "descriptionResId" to R.string.permissionCameraDeniedDescription,
                        ),
                        null)
              }
            }
    lifecycle.addObserver(cameraPermissionContractLauncherObserver)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    configureScrollBasedElevation(viewBinding.rdcFragmentScrollableContent)

    viewLifecycleOwner.collectInState(submitViewModel.frontImage, Lifecycle.State.STARTED) {
        state ->
      viewBinding.rdcFragmentCheckFront.setImage(state)
    }

    viewLifecycleOwner.collectInState(submitViewModel.backImage, Lifecycle.State.STARTED) {
        state ->
      viewBinding.rdcFragmentCheckBack.setImage(state)
    }

    // Exactly one of the two layouts is visible: the image layout only for DoneState, the
    // take-photos layout for every other state.
    viewLifecycleOwner.collectInState(submitViewModel.screen, Lifecycle.State.STARTED) { state ->
      viewBinding.rdcFragmentCheckImagesLayout.isVisible =
          state == RdcDepositScreenState.DoneState
      viewBinding.rdcFragmentTakePhotosLayout.isVisible =
          state != RdcDepositScreenState.DoneState
    }

    viewLifecycleOwner.collectInState(submitViewModel.checkSideError, Lifecycle.State.STARTED) {
        error ->
      val hasError = (error ?: 0) > 0
      viewBinding.rdcNewDepositCheckPhotosErrorLabel.text = resolveMessage(resources, error)
      viewBinding.rdcNewDepositCheckPhotosErrorLabel.isVisible = hasError
      // The heading switches to the error style together with the label, so both stay in step with
      // the same hasError value.
      viewBinding.rdcNewDepositCheckPhotosLabel.setTextAppearance(
          if (hasError) R.style.Heading8_18sp_Error else R.style.Heading8_18sp)
    }

    viewLifecycleOwner.collectInState(submitViewModel.account, Lifecycle.State.STARTED) { value ->
      viewBinding.rdcFragmentAccountField.account = value
    }

    viewLifecycleOwner.collectInState(submitViewModel.accountError, Lifecycle.State.STARTED) {
        error ->
      viewBinding.rdcFragmentAccountField.setError(resolveMessage(resources, error))
    }

    viewLifecycleOwner.collectInState(submitViewModel.amount, Lifecycle.State.STARTED) { value ->
      if (viewBinding.rdcFragmentAmountField.text.toString() != (value ?: "")) {
        viewBinding.rdcFragmentAmountField.setText(value)
      }
    }

    viewLifecycleOwner.collectInState(submitViewModel.amountError, Lifecycle.State.STARTED) {
        error ->
      viewBinding.rdcFragmentAmountField.setError(resolveMessage(resources, error))
    }

    viewLifecycleOwner.collectInState(
        submitViewModel.checkLimitInfoIsVisible, Lifecycle.State.STARTED) { isVisible ->
          viewBinding.rdcFragmentCheckLimitLayout.isVisible = isVisible
          // Both the layout and the message follow the same flag, so the message can be hidden
          // even when text was set below.
          viewBinding.rdcFragmentCheckLimitMessage.isVisible = isVisible
        }

    viewLifecycleOwner.collectInState(
        submitViewModel.checkLimitInfoMessage, Lifecycle.State.STARTED) { message ->
          if (message != null) {
            viewBinding.rdcFragmentCheckLimitMessage.text =
                getString(R.string.additionalAmountFormat)
                    .bindFormat(
                        mapOf(
                            "label" to getString(R.string.labelScanAmount),
                            "amount" to message))

            TextViewStyler.show(viewBinding.rdcFragmentCheckLimitMessage)
          }
        }

    viewLifecycleOwner.collectInState(
        submitViewModel.checkLimitIsRefreshing, Lifecycle.State.STARTED) { isRefreshing ->
          with(VisibilityAnimator) {
            viewBinding.rdcFragmentCheckLimitUpdateProgress.setVisibleAnimated(isRefreshing)
          }
        }

    viewLifecycleOwner.collectInState(submitViewModel.holdInfo, Lifecycle.State.STARTED) { text ->
      viewBinding.rdcFragmentCheckHoldInfoLabel.isVisible = !text.isNullOrBlank()
      // The click listener is attached only when there is hold text to show, and each emission
      // attaches it again.
      if (!text.isNullOrBlank()) {
        viewBinding.rdcFragmentCheckHoldInfoLabel.click { submitViewModel.holdInfoClicked() }
        TextViewStyler.show(viewBinding.rdcFragmentCheckHoldInfoLabel)
      }
    }

    viewLifecycleOwner.collectInState(submitViewModel.isRdcMemoEnabled, Lifecycle.State.STARTED) {
        isEnabled ->
      viewBinding.rdcFragmentMemoField.isVisible = isEnabled
    }

    viewLifecycleOwner.collectInState(submitViewModel.memo, Lifecycle.State.STARTED) { value ->
      if (viewBinding.rdcFragmentMemoField.text.toString() != (value ?: "")) {
        viewBinding.rdcFragmentMemoField.setText(value)
      }
    }

    viewLifecycleOwner.collectInState(submitViewModel.memoError, Lifecycle.State.STARTED) { error
      ->
      viewBinding.rdcFragmentMemoField.setError(resolveMessage(resources, error))
    }

    viewLifecycleOwner.collectInState(
        submitViewModel.reviewDepositTriggerFlow, Lifecycle.State.STARTED) { isTriggered ->
          if (isTriggered == true) {
            // Navigates by deep link rather than by destination id.
            findNavController().navigate(Uri.parse("mfm://native/rdc/confirm"))
          }
        }

    collectOnViewLifecycle(endorsementViewModel.triggerStateFlow) {
        event: Event<RdcSessionState?> ->
      val state = event.consume() ?: return@collectOnViewLifecycle
      when (state) {
        RdcSessionState.CompleteState.INSTANCE ->
            findNavController().navigate(R.id.rdcEndorsementInfoDialog, null, null)
        // ReviewState starts front capture, which then chains to the back side through the result
        // callback in onCreate.
        RdcSessionState.ReviewState.INSTANCE -> cameraContractLauncherObserver.launch(0)
        else -> Unit
      }
    }

    collectOnViewLifecycle(submitViewModel.holdInfoEvents) {
      findNavController().navigate(R.id.rdcCheckHoldInfoDialog)
    }

    // The account field's tap offers the RDC accounts to choose from.
    collectOnViewLifecycle(submitViewModel.accountChoicesFlow) { accounts ->
      MaterialAlertDialogBuilder(requireContext())
          .setTitle(R.string.rdcAccountHint)
          .setItems(accounts.map { it.second }.toTypedArray()) { _, which ->
            submitViewModel.accountSelected(accounts[which].first)
          }
          .show()
    }

    with(viewBinding) {
      // Sets the raw input type to plain text without changing the keyboard behavior that
      // setInputType would also reset.
      rdcFragmentMemoField.editText.setRawInputType(InputType.TYPE_CLASS_TEXT)

      // Retaking the front also retakes the back, since a successful side-0 result launches side
      // 1; tapping the back view retakes only the back.
      rdcFragmentCheckFrontView.click { cameraContractLauncherObserver.launch(0) }

      rdcFragmentCheckBackView.click { cameraContractLauncherObserver.launch(1) }

      // This button only asks for the camera permission; capture starts later through the
      // permission callback and the endorsement trigger.
      rdcFragmentTakePhotosButton.click {
        cameraPermissionContractLauncherObserver.launch(Manifest.permission.CAMERA)
      }

      rdcFragmentAccountField.click { submitViewModel.selectAccountClicked() }

      // The watcher holds this fragment and reports typed text through amountChanged below, which
      // forwards it to the view model.
      rdcFragmentAmountField.editText.addTextChangedListener(
          RdcAmountTextWatcher(this@RdcNewDepositFragment))

      // Same pattern as the amount: typed text reaches the view model through memoChanged below.
      rdcFragmentMemoField.editText.addTextChangedListener(
          RdcMemoTextWatcher(this@RdcNewDepositFragment))

      rdcFragmentContinueButton.click { submitViewModel.continueClicked() }

      // setOnTouchListener replaces any touch listener these views already had, so the analytics
      // listener must stay the only one.
      arrayOf(
              rdcFragmentAccountField,
              rdcFragmentAmountField.editText,
              rdcFragmentMemoField.editText,
              rdcFragmentContinueButton)
          .forEach { view ->
            view.setOnTouchListener(AnalyticsTouchListener(setupAnalyticsUseCase))
          }
    }
  }

  /** The amount typed (RdcAmountTextWatcher). */
  fun amountChanged(text: String?) = submitViewModel.amountChanged(text)

  /** The memo typed (RdcMemoTextWatcher). */
  fun memoChanged(text: String?) = submitViewModel.memoChanged(text)
}
