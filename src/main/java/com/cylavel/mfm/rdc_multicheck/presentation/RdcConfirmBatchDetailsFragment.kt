/*
 * Shows the deposit items of a multi-check remote deposit batch and drives what happens to them:
 * editing an amount, deleting an item, or running its pending add, update or delete. The lists and
 * flags come from a view model shared across the multi-check navigation graph, while an
 * activity-scoped endorsement view model decides when the camera opens. Camera capture and camera
 * permission requests go through two launcher observers that are created in onCreate and
 * registered on the fragment lifecycle. Captured fronts and backs are handed to the multi-check
 * view model, and its ChecksReadyState then opens the amount dialog for the new item.
 */
package com.cylavel.mfm.rdc_multicheck.presentation

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import batch.BaseFragment
import batch.BatchDetailsAdapter
import batch.ItemAction
import camera.CameraContract
import camera.PhotoCaptured
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cylavel.mfm.databinding.FragmentRdcMulticheckConfirmBatchDetailsBinding
import com.cylavel.mfm.rdc.RdcEndorsementViewModel
import com.cylavel.mfm.rdc.RdcSessionState
import com.cylavel.mfm.rdc.presentation.ActivityResultContractLauncherObserver
import com.cylavel.mfm.rdc.presentation.RdcPresentationState
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.ImageErrorState
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import deposit.addDepositItemCoroutine
import deposit.deleteDepositItemCoroutine
import deposit.updateDepositItemCoroutine
import events.Event
import extensions.collectFlow
import extensions.observeFlow
import extensions.setOnClick
import kotlinx.coroutines.launch
import util.toSpanned
import viewbinding.viewBinding

class RdcConfirmBatchDetailsFragment :
    BaseFragment(R.layout.fragment_rdc_multicheck_confirm_batch_details) {
    // Shared with the other screens of the multi-check navigation graph.
    private val multiCheckViewModel by navGraphViewModels<RdcMultiCheckViewModel>(R.id.navigation_rdc_multicheck) {
        defaultViewModelProviderFactory
    }
    private val endorsementViewModel by activityViewModels<RdcEndorsementViewModel>()

    /**
     * The binding is built with bind on the view returned from onCreateView.
     */
    private val viewBinding: FragmentRdcMulticheckConfirmBatchDetailsBinding by viewBinding<RdcConfirmBatchDetailsFragment, FragmentRdcMulticheckConfirmBatchDetailsBinding>(
        FragmentRdcMulticheckConfirmBatchDetailsBinding::bind,
    )

    /**
     * The three lambdas run on item actions in this order: edit the amount, confirm a delete, and
     * run the pending action. They only call findNavController and requireContext when clicked, so
     * creating them at field initialisation does not need a view or a context.
     */
    private val batchDetailsAdapter =
        BatchDetailsAdapter(
            { localId: String ->
                findNavController().navigate(
                    R.id.rdcDepositItemAmountDialog,
                    bundleOf(
                        "localId" to localId,
                        "isEdit" to true,
                    ),
                )
            },
            { localId: String ->
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(R.string.rdcDeleteDepositItemTitle)
                    setMessage(getString(R.string.rdcDeleteDepositItemMessage).toSpanned())
                    setNegativeButton(R.string.buttonCancel, null)
                    setPositiveButton(R.string.rdcDeleteDepositItemDeleteButton) { _, _ ->
                        multiCheckViewModel.viewModelScope.launch(multiCheckViewModel.dispatchers.io) {
                            deleteDepositItemCoroutine(multiCheckViewModel, localId)
                        }
                    }
                    show()
                }
            },
            { localId: String ->
                // Starts the operation matching the item's pending action.
                val viewModel = multiCheckViewModel
                // If the id is no longer in the current list, for example because the item was
                // removed meanwhile, the click does nothing.
                val item = viewModel.items.value.firstOrNull { item -> item.localId == localId } ?: return@BatchDetailsAdapter
                when (item.action) {
                    ItemAction.Add ->
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                            addDepositItemCoroutine(viewModel, localId)
                        }
                    ItemAction.Delete ->
                        viewModel.viewModelScope.launch {
                            deleteDepositItemCoroutine(viewModel, localId)
                        }
                    ItemAction.Update ->
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                            updateDepositItemCoroutine(viewModel, localId, true)
                        }
                }
            },
        ).apply {
            // Stable ids let RecyclerView keep each row's view across list updates, which needs
            // the adapter to give every item a distinct id.
            setHasStableIds(true)
        }

    /**
     * These public lateinit fields are assigned from outside. onCreate reads
     * activityResultRegistry and cameraContract, so both must be set before it runs.
     */
    lateinit var activityResultRegistry: ActivityResultRegistry
    private lateinit var cameraPermissionContractLauncherObserver: ActivityResultContractLauncherObserver<String, Boolean>
    lateinit var cameraContractLauncherObserver: ActivityResultContractLauncherObserver<Int, out PhotoCaptured>
    lateinit var cameraContract: CameraContract<out PhotoCaptured>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraContractLauncherObserver =
            ActivityResultContractLauncherObserver(activityResultRegistry, cameraContract) { photoCaptured: PhotoCaptured ->
                when (photoCaptured.result) {
                    Activity.RESULT_OK ->
                        // Side 0 is the front image; the back image is requested right after it.
                        when (photoCaptured.side) {
                            0 -> {
                                // The back capture is launched first, and then the front photo is
                                // stored.
                                cameraContractLauncherObserver.launch(1)
                                multiCheckViewModel.onImageCaptured(photoCaptured)
                            }
                            // Any side other than 0 or 1 is ignored.
                            1 -> multiCheckViewModel.onSideImageCaptured(photoCaptured)
                        }
                    Activity.RESULT_CANCELED -> {
                        multiCheckViewModel.screenState.value = RdcPresentationState.CancelledState.INSTANCE
                        // When a capture is cancelled on a batch that still has no items, a
                        // Cleared event is posted as well as the cancelled state.
                        if (multiCheckViewModel.items.value.isEmpty()) {
                            multiCheckViewModel.events.value = Event(ImageErrorState.Cleared.INSTANCE)
                        }
                    }
                }
            }
        lifecycle.addObserver(cameraContractLauncherObserver)

        cameraPermissionContractLauncherObserver =
            ActivityResultContractLauncherObserver(activityResultRegistry, RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    endorsementViewModel.refreshEndorsementState()
                } else {
                    // When permission is denied, a generic dialog is opened and its camera icon
                    // and texts are passed as resource ids.
                    findNavController().navigate(
                        R.id.permissionDeniedDialog,
                        bundleOf(
                            "iconResId" to R.drawable.icon_camera_permission_big,
                            "titleResId" to R.string.permissionCameraDeniedTitle,
                            "descriptionResId" to R.string.permissionCameraDeniedDescription,
                        ),
                    )
                }
            }
        lifecycle.addObserver(cameraPermissionContractLauncherObserver)
    }

    override fun handleBackPressed(): Boolean {
        // Back always leaves this screen by popping it, and true reports that the press was
        // handled.
        findNavController().popBackStack()
        return true
    }

    override fun isActivityToolbarVisible(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Each collector gets the view lifecycle owner and Lifecycle.State.STARTED, so the view's
        // lifecycle, not the fragment's, bounds them. They are set up before the view is returned.
        with(viewLifecycleOwner) {
            collectFlow(multiCheckViewModel.presentationState, Lifecycle.State.STARTED) { state ->
                if (state is RdcPresentationState.ChecksReadyState) {
                    // Both captured images are cleared before the amount dialog opens for the item
                    // the state names.
                    multiCheckViewModel.onImageCaptured(null)
                    multiCheckViewModel.onSideImageCaptured(null)
                    val localId = state.localId
                    findNavController().navigate(
                        R.id.rdcDepositItemAmountDialog,
                        bundleOf(
                            "localId" to localId,
                        ),
                    )
                }
            }

            collectFlow(multiCheckViewModel.items, Lifecycle.State.STARTED) { items ->
                batchDetailsAdapter.differ.submitList(items) {
                    val itemCount = batchDetailsAdapter.itemCount
                    if (itemCount > 0 && items.any { item -> item.action == ItemAction.Add }) {
                        viewBinding.rdcBatchDetailsRecyclerView.scrollToPosition(itemCount - 1)
                    }
                }
            }

            collectFlow(multiCheckViewModel.emptyVisible, Lifecycle.State.STARTED) { isEmpty ->
                viewBinding.rdcBatchDetailsEmptyView.isVisible = isEmpty
            }

            collectFlow(multiCheckViewModel.proceedEnabled, Lifecycle.State.STARTED) { isEnabled ->
                viewBinding.rdcBatchDetailsProceedButton.isEnabled = isEnabled
                // A click listener is set only when the button is enabled. A disabled state
                // changes just the isEnabled flag.
                if (isEnabled) {
                    viewBinding.rdcBatchDetailsProceedButton.setOnClick(null) {
                        multiCheckViewModel.onProceedClicked()
                    }
                }
            }

            collectFlow(endorsementViewModel.endorsementStateFlow, Lifecycle.State.STARTED) { event ->
                event.contentIfNotHandled?.let { state ->
                    if (state == RdcSessionState.CompleteState.INSTANCE) {
                        findNavController().navigate(R.id.rdcEndorsementInfoDialog)
                    } else if (state == RdcSessionState.ReviewState.INSTANCE) {
                        // A review state starts the capture flow at the front side, 0.
                        cameraContractLauncherObserver.launch(0)
                    }
                }
            }

            // The batch is sent: its result page opens.
            observeFlow(multiCheckViewModel.resultPageEvents) {
                findNavController().navigate(R.id.rdcMultiCheckConfirmResultFragment)
            }

            // Only a Cleared event closes this screen, and every other event or a null event is
            // ignored.
            observeFlow(multiCheckViewModel.finishEvents) { event ->
                when (event?.contentIfNotHandled) {
                    ImageErrorState.Cleared.INSTANCE ->
                        findNavController().navigateUp()
                    else -> Unit
                }
            }
        }
        // The view itself comes from the base class, which was given this fragment's layout id.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        viewBinding.rdcBatchDetailsRecyclerView.adapter = batchDetailsAdapter
        // The back button goes through the activity dispatcher, so it follows the same handling as
        // a system back press.
        viewBinding.rdcBatchDetailsBackButton.setOnClick(null) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.rdcBatchDetailsAnotherCheckButton.setOnClick(null) {
            // The view model is told first, and then capture starts at the front side.
            multiCheckViewModel.onAnotherCheckActionClicked()
            cameraContractLauncherObserver.launch(0)
        }
        // The camera is offered only on a fresh creation whose arguments ask for it. After a
        // configuration change savedInstanceState is non-null, so the camera does not reopen. A
        // missing argument or a false value skips this too.
        if (savedInstanceState == null && arguments?.getBoolean("openCamera") == true) {
            if (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA,
                )
            ) {
                // When camera permission is already granted, the request is skipped and the flow
                // goes straight to the endorsement check.
                endorsementViewModel.refreshEndorsementState()
            } else {
                cameraPermissionContractLauncherObserver.launch(Manifest.permission.CAMERA)
            }
        }
    }
}
