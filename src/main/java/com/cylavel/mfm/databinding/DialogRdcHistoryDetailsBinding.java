/*
 * Binds the RDC history details dialog. bind looks up five text views and a close button by id
 * under the LinearLayout root, and the constructor stores them as final fields in that order.
 * Callers fill in the amount, status, account, date and note texts through these fields.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/dialog_rdc_history_details (written by hand: no binding generator runs here).
 */
public final class DialogRdcHistoryDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView rdcHistoryDetailsAmount;
    public final TextView rdcHistoryDetailsStatus;
    public final TextView rdcHistoryDetailsAccount;
    public final TextView rdcHistoryDetailsDate;
    public final TextView rdcHistoryDetailsNote;
    public final Button rdcHistoryDetailsCloseButton;

    /**
     * Indexes 0 to 4 are the amount, status, account, date and note texts, and index 5 is the
     * close button. This matches bind's id order exactly, so inserting an id in one list means
     * shifting every later index in the other.
     */
    private DialogRdcHistoryDetailsBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.rdcHistoryDetailsAmount = (TextView) views[0];
        this.rdcHistoryDetailsStatus = (TextView) views[1];
        this.rdcHistoryDetailsAccount = (TextView) views[2];
        this.rdcHistoryDetailsDate = (TextView) views[3];
        this.rdcHistoryDetailsNote = (TextView) views[4];
        this.rdcHistoryDetailsCloseButton = (Button) views[5];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRdcHistoryDetailsBinding bind(View rootView) {
        // The root must be a LinearLayout, and the sixth id's view must be a Button, or the casts
        // throw ClassCastException.
        View[] views = BindingViews.find(rootView, R.id.rdcHistoryDetailsAmount, R.id.rdcHistoryDetailsStatus, R.id.rdcHistoryDetailsAccount, R.id.rdcHistoryDetailsDate, R.id.rdcHistoryDetailsNote, R.id.rdcHistoryDetailsCloseButton);
        return new DialogRdcHistoryDetailsBinding((LinearLayout) rootView, views);
    }
}
