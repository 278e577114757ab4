/*
 * Binds a layout that shows an icon with a title and subtitle. bind looks up only those three
 * child views by id, and the constructor stores them as typed final fields. The root layout
 * doubles as the selectChannelButton field.
 */
package com.cylavel.mfm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/channel_button (written by hand: no binding generator runs here).
 */
public final class ChannelButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout selectChannelButton;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    private ChannelButtonBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // The button is the root object itself, not a child, which is why the views array starts
        // with the icon at index 0 and holds only three entries.
        this.selectChannelButton = rootView;
        this.icon = (ImageView) views[0];
        this.title = (TextView) views[1];
        this.subtitle = (TextView) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChannelButtonBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.icon, R.id.title, R.id.subtitle);
        return new ChannelButtonBinding((LinearLayout) rootView, views);
    }
}
