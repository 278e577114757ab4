package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;
import rdcui.RdcAccountField;
import rdcui.RdcCheckImageView;
import rdcui.RdcTextField;

/**
 * View binding of layout/fragment_rdc_new_deposit (written by hand: no binding generator runs here).
 */
public final class FragmentRdcNewDepositBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final NestedScrollView rdcFragmentScrollableContent;
    public final TextView rdcNewDepositCheckPhotosLabel;
    public final TextView rdcNewDepositCheckPhotosErrorLabel;
    public final LinearLayout rdcFragmentTakePhotosLayout;
    public final Button rdcFragmentTakePhotosButton;
    public final LinearLayout rdcFragmentCheckImagesLayout;
    public final FrameLayout rdcFragmentCheckFrontView;
    public final RdcCheckImageView rdcFragmentCheckFront;
    public final FrameLayout rdcFragmentCheckBackView;
    public final RdcCheckImageView rdcFragmentCheckBack;
    public final RdcAccountField rdcFragmentAccountField;
    public final RdcTextField rdcFragmentAmountField;
    public final LinearLayout rdcFragmentCheckLimitLayout;
    public final TextView rdcFragmentCheckLimitMessage;
    public final ProgressBar rdcFragmentCheckLimitUpdateProgress;
    public final TextView rdcFragmentCheckHoldInfoLabel;
    public final RdcTextField rdcFragmentMemoField;
    public final Button rdcFragmentContinueButton;

    private FragmentRdcNewDepositBinding(NestedScrollView rootView, View[] views) {
        this.rootView = rootView;
        this.rdcFragmentScrollableContent = (NestedScrollView) views[0];
        this.rdcNewDepositCheckPhotosLabel = (TextView) views[1];
        this.rdcNewDepositCheckPhotosErrorLabel = (TextView) views[2];
        this.rdcFragmentTakePhotosLayout = (LinearLayout) views[3];
        this.rdcFragmentTakePhotosButton = (Button) views[4];
        this.rdcFragmentCheckImagesLayout = (LinearLayout) views[5];
        this.rdcFragmentCheckFrontView = (FrameLayout) views[6];
        this.rdcFragmentCheckFront = (RdcCheckImageView) views[7];
        this.rdcFragmentCheckBackView = (FrameLayout) views[8];
        this.rdcFragmentCheckBack = (RdcCheckImageView) views[9];
        this.rdcFragmentAccountField = (RdcAccountField) views[10];
        this.rdcFragmentAmountField = (RdcTextField) views[11];
        this.rdcFragmentCheckLimitLayout = (LinearLayout) views[12];
        this.rdcFragmentCheckLimitMessage = (TextView) views[13];
        this.rdcFragmentCheckLimitUpdateProgress = (ProgressBar) views[14];
        this.rdcFragmentCheckHoldInfoLabel = (TextView) views[15];
        this.rdcFragmentMemoField = (RdcTextField) views[16];
        this.rdcFragmentContinueButton = (Button) views[17];
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentRdcNewDepositBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.rdcFragmentScrollableContent, R.id.rdcNewDepositCheckPhotosLabel, R.id.rdcNewDepositCheckPhotosErrorLabel, R.id.rdcFragmentTakePhotosLayout, R.id.rdcFragmentTakePhotosButton, R.id.rdcFragmentCheckImagesLayout, R.id.rdcFragmentCheckFrontView, R.id.rdcFragmentCheckFront, R.id.rdcFragmentCheckBackView, R.id.rdcFragmentCheckBack, R.id.rdcFragmentAccountField, R.id.rdcFragmentAmountField, R.id.rdcFragmentCheckLimitLayout, R.id.rdcFragmentCheckLimitMessage, R.id.rdcFragmentCheckLimitUpdateProgress, R.id.rdcFragmentCheckHoldInfoLabel, R.id.rdcFragmentMemoField, R.id.rdcFragmentContinueButton);
        return new FragmentRdcNewDepositBinding((NestedScrollView) rootView, views);
    }
}
