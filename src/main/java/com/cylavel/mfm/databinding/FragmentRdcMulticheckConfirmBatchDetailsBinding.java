package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_rdc_multicheck_confirm_batch_details (written by hand: no binding
 * generator runs here).
 */
public final class FragmentRdcMulticheckConfirmBatchDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton rdcBatchDetailsBackButton;
    public final RecyclerView rdcBatchDetailsRecyclerView;
    public final TextView rdcBatchDetailsEmptyView;
    public final Button rdcBatchDetailsAnotherCheckButton;
    public final Button rdcBatchDetailsProceedButton;

    private FragmentRdcMulticheckConfirmBatchDetailsBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.rdcBatchDetailsBackButton = (ImageButton) views[0];
        this.rdcBatchDetailsRecyclerView = (RecyclerView) views[1];
        this.rdcBatchDetailsEmptyView = (TextView) views[2];
        this.rdcBatchDetailsAnotherCheckButton = (Button) views[3];
        this.rdcBatchDetailsProceedButton = (Button) views[4];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRdcMulticheckConfirmBatchDetailsBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.rdcBatchDetailsBackButton, R.id.rdcBatchDetailsRecyclerView,
                R.id.rdcBatchDetailsEmptyView, R.id.rdcBatchDetailsAnotherCheckButton, R.id.rdcBatchDetailsProceedButton);
        return new FragmentRdcMulticheckConfirmBatchDetailsBinding((LinearLayout) rootView, views);
    }
}
