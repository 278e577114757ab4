/*
 * Binds the main activity's layout. inflate inflates activity_main without a parent and hands it
 * to bind, which finds the toolbar and the bottom navigation bar by id through BindingViews.find
 * and casts them into the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import databinding.BindingViews;

/**
 * View binding of layout/activity_main (written by hand: no binding generator runs here).
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final BottomNavigationView bottomBar;

    /**
     * Index 0 is the toolbar and index 1 the bottom bar, matching the id order that bind passes to
     * BindingViews.find.
     */
    private ActivityMainBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.toolbar = (MaterialToolbar) views[0];
        this.bottomBar = (BottomNavigationView) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflated root is not attached, and its XML layout params are not
     * applied, so the caller must place the root itself.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding((LinearLayout) rootView, BindingViews.find(rootView, R.id.toolbar, R.id.bottomBar));
    }
}
