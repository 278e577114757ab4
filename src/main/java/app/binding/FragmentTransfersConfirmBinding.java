/*
 * Binds the six views of the confirmation page to typed fields in one pass. bind asks BindingViews
 * for the views by id, and the private constructor casts them by position. The id order in bind
 * and the array indexes in the constructor must match: inserting an id in one place but not the
 * other shifts every later cast.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;
import com.google.android.material.button.MaterialButton;

import databinding.BindingViews;

/**
 * View binding of layout/fragment_transfers_confirm, the confirmation and result page of a transfer
 * or a skipped payment (written by hand: no binding generator runs here).
 */
public final class FragmentTransfersConfirmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView confirmTitle;
    public final TextView confirmDetails;
    public final TextView confirmMessage;
    public final ProgressBar confirmProgress;
    public final MaterialButton confirmButton;
    public final MaterialButton confirmDoneButton;

    /**
     * views[0] belongs to R.id.confirmTitle and views[5] to R.id.confirmDoneButton, following the
     * id order in bind. A view of the wrong type in the layout surfaces here as
     * ClassCastException.
     */
    private FragmentTransfersConfirmBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.confirmTitle = (TextView) views[0];
        this.confirmDetails = (TextView) views[1];
        this.confirmMessage = (TextView) views[2];
        this.confirmProgress = (ProgressBar) views[3];
        this.confirmButton = (MaterialButton) views[4];
        this.confirmDoneButton = (MaterialButton) views[5];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root itself must be a LinearLayout, or the cast throws before any child is used.
     */
    public static FragmentTransfersConfirmBinding bind(View rootView) {
        return new FragmentTransfersConfirmBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.confirmTitle,
                R.id.confirmDetails, R.id.confirmMessage, R.id.confirmProgress, R.id.confirmButton, R.id.confirmDoneButton));
    }
}
