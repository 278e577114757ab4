/*
 * Runs the transfer form screen: it binds the form's views, attaches listeners and observers, and
 * moves to the confirmation screen once a transfer starts. Three view models come from the back
 * stack entry of the internal transfer navigation graph, so every screen in that graph shares the
 * same instances. onViewCreated wires the continue button, amount, memo and scheduling fields, and
 * calls observeAccountField once for the source side and once for the destination side. All
 * observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. The form
 * content starts hidden and appears once an account list arrives; it is hidden again when there
 * are no accounts or loading fails.
 */
package com.cylavel.mfm.transfers.presentation

import actions.FragmentAction
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import bindingdelegates.ViewBindingDelegates
import clicks.ClickExtensions
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.cylavel.mfm.transfers.domain.SelectAccountsViewModel
import com.cylavel.mfm.transfers.domain.TransfersViewModel
import com.cylavel.mfm.ui.EmptyView
import com.cylavel.mfm.widget.AccountDropdown
import com.cylavel.mfm.widget.MfmTextInputLayout
import com.cylavel.ofxclmobile.catholicfcu.R
import app.binding.FragmentTransfersBinding
import fragmentnav.FragmentNavigation
import app.transfers.ui.AccountsMenuClickListener
import app.transfers.ui.AmountErrorObserver
import app.transfers.ui.AmountTextWatcher
import fragments.BaseFragment
import app.transfers.ui.MemoErrorObserver
import app.transfers.ui.MemoTextWatcher
import app.transfers.ui.SchedulingOptionObserver
import app.transfers.ui.TransferClickListener
import navigationutils.NavigationUtils
import scheduling.SchedulingViewModel
import screenconfig.FragmentConfig
import textformat.TextFormatter
import kotlin.reflect.KProperty

class TransferFragment : BaseFragment(
    FragmentConfig.Params(R.layout.fragment_transfers).apply { enabled = false }
) {

    // Binds the layout's views, failing with the id of the first one that is missing
    val viewBinding: FragmentTransfersBinding by ViewBindingDelegates.viewBinding(this) binding@{ fragment: Fragment ->
        val view = fragment.requireView()
        // id always holds the view being looked up, so the exception below can name the first view
        // that is missing.
        var id = R.id.errorView
        // A missing view returns from run, not from the binding lambda, and control falls through
        // to the throw; only a complete lookup returns a binding.
        run {
            val errorView = ViewBindings.findChildViewById<EmptyView>(view, id) ?: return@run
            id = R.id.fragmentTransferContent
            val fragmentTransferContent = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = R.id.overlayProgress
            val overlayProgress = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run
            id = R.id.overlayProgressBar
            // This view is only checked for presence; it is not passed to the binding constructor.
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, id) ?: return@run
            id = R.id.overlayProgressText
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.transferContinueButton
            val transferContinueButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = R.id.transferFragmentAmountField
            val transferFragmentAmountField = ViewBindings.findChildViewById<MfmTextInputLayout>(view, id) ?: return@run
            id = R.id.transferFragmentArrow
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.transferFragmentFromAccountField
            val transferFragmentFromAccountField = ViewBindings.findChildViewById<AccountDropdown>(view, id) ?: return@run
            id = R.id.transferFragmentMemoField
            val transferFragmentMemoField = ViewBindings.findChildViewById<MfmTextInputLayout>(view, id) ?: return@run
            id = R.id.transferFragmentScheduleOptionsDivider
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.transferFragmentSchedulingOptionsField
            val transferFragmentSchedulingOptionsField = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.transferFragmentSchedulingOptionsIcon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.transferFragmentSchedulingOptionsLabel
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.transferFragmentSchedulingOptionsText
            val transferFragmentSchedulingOptionsText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.transferFragmentToAccountField
            val transferFragmentToAccountField = ViewBindings.findChildViewById<AccountDropdown>(view, id) ?: return@run
            // A root that is not a FrameLayout fails here with ClassCastException, not with the
            // message below.
            view as FrameLayout
            return@binding FragmentTransfersBinding(
                errorView,
                fragmentTransferContent,
                overlayProgress,
                transferContinueButton,
                transferFragmentAmountField,
                transferFragmentFromAccountField,
                transferFragmentMemoField,
                transferFragmentSchedulingOptionsField,
                transferFragmentSchedulingOptionsText,
                transferFragmentToAccountField
            )
        }
        // getResourceName gives the full package:type/name of the failed id, for example the
        // amount field's entry when only that lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    // The view models are shared through the internal transfer navigation graph
    private val selectAccountsBackStackEntry by lazy {
        // This resolves on first use of the view model. getBackStackEntry throws
        // IllegalArgumentException if the graph is not on the NavController's back stack.
        FragmentNavigation.findNavController(this).getBackStackEntry(R.id.navigation_transfer_internal)
    }

    // The three lambdas supply the store, the creation extras and the factory. The instance lives
    // as long as the graph entry stays on the back stack, not as long as this fragment.
    val selectAccountsViewModel by createViewModelLazy(SelectAccountsViewModel::class, {
        selectAccountsBackStackEntry.viewModelStore
    }, {
        selectAccountsBackStackEntry.defaultViewModelCreationExtras
    }, {
        defaultViewModelProviderFactory
    })

    // This resolves the same graph entry as above, so all three view models share one store.
    private val transfersBackStackEntry by lazy {
        FragmentNavigation.findNavController(this).getBackStackEntry(R.id.navigation_transfer_internal)
    }

    val transfersViewModel by createViewModelLazy(TransfersViewModel::class, {
        transfersBackStackEntry.viewModelStore
    }, {
        transfersBackStackEntry.defaultViewModelCreationExtras
    }, {
        defaultViewModelProviderFactory
    })

    private val internalBackStackEntry by lazy {
        FragmentNavigation.findNavController(this).getBackStackEntry(R.id.navigation_transfer_internal)
    }

    // The selection of this view model drives the scheduling text through
    // SchedulingOptionObserver.
    private val internalViewModel by createViewModelLazy(SchedulingViewModel::class, {
        internalBackStackEntry.viewModelStore
    }, {
        internalBackStackEntry.defaultViewModelCreationExtras
    }, {
        defaultViewModelProviderFactory
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // TransferClickListener is reused for the scheduling field with 1 instead of 0 as its
        // second argument.
        ClickExtensions.setOnClick(viewBinding.transferContinueButton, null, TransferClickListener(this, 0))

        // Only true triggers navigation; false is ignored.
        transfersViewModel.transferInitiated.observe(viewLifecycleOwner) {
            if (it) {
                NavigationUtils.navigate(
                    FragmentNavigation.findNavController(this),
                    R.id.action_TransferFragment_to_TransferConfirmFragment,
                    null
                )
            }
        }

        // The source side is wired before the destination side. Each call registers its own click
        // listener and observers.
        observeAccountField(true)
        observeAccountField(false)
        transfersViewModel.amountState.error.observe(viewLifecycleOwner, AmountErrorObserver(this))
        // The watcher gets the fragment. Amount errors come back through the error observer
        // registered above, not from the watcher.
        viewBinding.transferFragmentAmountField.editText.addTextChangedListener(AmountTextWatcher(this))
        transfersViewModel.memoState.error.observe(viewLifecycleOwner, MemoErrorObserver(this))
        viewBinding.transferFragmentMemoField.editText.addTextChangedListener(MemoTextWatcher(this))

        // Empty accounts show the overlay and hide the content. Non-empty accounts only hide the
        // overlay; the content becomes visible when accountsFrom or accountsTo emits.
        selectAccountsViewModel.accountsAreEmpty.observe(viewLifecycleOwner) { value ->
            if (value) {
                viewBinding.overlayProgress.visibility = View.VISIBLE
                viewBinding.fragmentTransferContent.visibility = View.GONE
            } else {
                viewBinding.overlayProgress.visibility = View.GONE
            }
        }

        // A null error only hides the error view and does not show the content again. A non-null
        // error hides the form and shows the throwable's message with an action button.
        selectAccountsViewModel.loadingError.observe(viewLifecycleOwner) { throwable ->
            if (throwable == null) {
                viewBinding.errorView.visibility = View.GONE
            } else {
                viewBinding.fragmentTransferContent.visibility = View.GONE
                viewBinding.errorView.visibility = View.VISIBLE
                viewBinding.errorView.subHeaderText.text = throwable.message
                ClickExtensions.setOnClick(viewBinding.errorView.actionButton, null, FragmentAction(this, 6))
            }
        }

        ClickExtensions.setOnClick(viewBinding.transferFragmentSchedulingOptionsField, null, TransferClickListener(this, 1))

        internalViewModel.selection.observe(viewLifecycleOwner, SchedulingOptionObserver(this))
    }

    // isFrom chooses the source or destination counterpart for each of the dropdown, the two error
    // streams and the selected account, then observes them all.
    fun observeAccountField(isFrom: Boolean) {
        val accountDropdown = if (isFrom) viewBinding.transferFragmentFromAccountField
        else viewBinding.transferFragmentToAccountField

        val selectAccountsErrorData = if (isFrom) selectAccountsViewModel.fromError
        else selectAccountsViewModel.toError

        val transfersErrorData = if (isFrom) transfersViewModel.fromError
        else transfersViewModel.toError

        val accountData = if (isFrom) selectAccountsViewModel.selectedFromAccount
        else selectAccountsViewModel.selectedToAccount

        ClickExtensions.setOnClick(accountDropdown, null, AccountsMenuClickListener(this, isFrom))

        // Only positive values are treated as string resources. A value of 0 or below leaves the
        // current error in place, because clearing is left to the valid case below. Scrolling to
        // 0,0 brings the error field into view.
        transfersErrorData.observe(viewLifecycleOwner) { stringId ->
            if (stringId > 0) {
                accountDropdown.error = getString(stringId)
                viewBinding.fragmentTransferContent.smoothScrollTo(0, 0)
            }
        }

        // A valid error clears the dropdown error. Otherwise localizedMessage is read as a string
        // resource id, and 0 gives empty text before TextFormatter formats it.
        selectAccountsErrorData.observe(viewLifecycleOwner) { error ->
            if (error.isValid) {
                accountDropdown.error = null
            } else {
                val context = requireContext()
                val errorMsgRes = error.localizedMessage
                val message: CharSequence = if (errorMsgRes == 0) "" else context.getText(errorMsgRes)
                accountDropdown.error = TextFormatter.format(message.toString())
                viewBinding.fragmentTransferContent.smoothScrollTo(0, 0)
            }
        }

        // The selection is copied into the transfers view model before the dropdown shows it, so
        // the transfer always uses the account the user sees.
        accountData.observe(viewLifecycleOwner) { account ->
            if (isFrom) {
                transfersViewModel.fromAccount.value = account
            } else {
                transfersViewModel.toAccount.value = account
            }

            accountDropdown.setAccount(account)
        }

        // Any emission, including an empty list, makes the form content visible.
        if (isFrom) {
            selectAccountsViewModel.accountsFrom.observe(viewLifecycleOwner) {
                viewBinding.fragmentTransferContent.visibility = View.VISIBLE
            }
        } else {
            selectAccountsViewModel.accountsTo.observe(viewLifecycleOwner) {
                viewBinding.fragmentTransferContent.visibility = View.VISIBLE
            }
        }
    }

    /** The form's binding, as the form's Java listeners read it. */
    fun getViewBinding10() = viewBinding

    companion object {
        /** The fragment's delegated properties: its view binding. */
        @JvmField
        val viewBindingProperties: Array<KProperty<Any>> = arrayOf(TransferFragment::viewBinding)
    }
}
