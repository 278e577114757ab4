package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import databinding.BindingViews;

/**
 * View binding of layout/fragment_menu (written by hand: no binding generator runs here).
 */
public final class FragmentMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView menuRecyclerView;
    public final ImageButton menuSettings;
    public final ImageButton menuClose;

    private FragmentMenuBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.menuRecyclerView = (RecyclerView) views[0];
        this.menuSettings = (ImageButton) views[1];
        this.menuClose = (ImageButton) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuBinding bind(View rootView) {
        return new FragmentMenuBinding((LinearLayout) rootView,
                BindingViews.find(rootView, R.id.menuRecyclerView, R.id.menuSettings, R.id.menuClose));
    }
}
