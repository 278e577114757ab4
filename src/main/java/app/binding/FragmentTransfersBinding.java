/*
 * Holds the views of the transfer form, handed in already found rather than looked up from a
 * layout, and works out the frame around them as the root. getRoot derives that root from the
 * error view's parent, so the binding reports a root only while that view sits directly inside a
 * FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cylavel.mfm.ui.EmptyView;
import com.cylavel.mfm.widget.AccountDropdown;
import com.cylavel.mfm.widget.MfmTextInputLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/fragment_transfers, the transfer form (written by hand: TransferFragment
 * looks its views up). amountInputLayout and memoInputLayout are the amount and memo fields under
 * the names the form's listeners use.
 */
public final class FragmentTransfersBinding implements ViewBinding {
    public final EmptyView errorView;
    public final NestedScrollView fragmentTransferContent;
    public final RelativeLayout overlayProgress;
    public final MaterialButton transferContinueButton;
    public final MfmTextInputLayout transferFragmentAmountField;
    public final AccountDropdown transferFragmentFromAccountField;
    public final MfmTextInputLayout transferFragmentMemoField;
    public final FrameLayout transferFragmentSchedulingOptionsField;
    public final TextView transferFragmentSchedulingOptionsText;
    public final AccountDropdown transferFragmentToAccountField;
    /**
     * Not a constructor parameter: it is set from transferFragmentAmountField, and memoInputLayout
     * below from transferFragmentMemoField. Each pair is therefore one object, and a change made
     * through either name, such as an error text, shows on the same field.
     */
    public final MfmTextInputLayout amountInputLayout;
    public final MfmTextInputLayout memoInputLayout;

    /**
     * Every view is stored as passed, with no lookup or null check. The caller must hand in the
     * views of one inflated layout, and a null passed here only fails when that field is first
     * used.
     */
    public FragmentTransfersBinding(EmptyView errorView, NestedScrollView fragmentTransferContent,
                                    RelativeLayout overlayProgress, MaterialButton transferContinueButton,
                                    MfmTextInputLayout transferFragmentAmountField, AccountDropdown transferFragmentFromAccountField,
                                    MfmTextInputLayout transferFragmentMemoField, FrameLayout transferFragmentSchedulingOptionsField,
                                    TextView transferFragmentSchedulingOptionsText, AccountDropdown transferFragmentToAccountField) {
        this.errorView = errorView;
        this.fragmentTransferContent = fragmentTransferContent;
        this.overlayProgress = overlayProgress;
        this.transferContinueButton = transferContinueButton;
        this.transferFragmentAmountField = transferFragmentAmountField;
        this.transferFragmentFromAccountField = transferFragmentFromAccountField;
        this.transferFragmentMemoField = transferFragmentMemoField;
        this.transferFragmentSchedulingOptionsField = transferFragmentSchedulingOptionsField;
        this.transferFragmentSchedulingOptionsText = transferFragmentSchedulingOptionsText;
        this.transferFragmentToAccountField = transferFragmentToAccountField;
        this.amountInputLayout = transferFragmentAmountField;
        this.memoInputLayout = transferFragmentMemoField;
    }

    /** The layout's root, the frame that holds the form, the error view and the progress overlay. */
    @Override
    public FrameLayout getRoot() {
        // Derived rather than stored. If the error view sits under another kind of parent, the
        // cast throws ClassCastException. If the error view is detached, its parent is null and
        // null is returned.
        return (FrameLayout) errorView.getParent();
    }
}
