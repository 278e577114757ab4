package app.di;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;

import com.google.android.material.appbar.MaterialToolbar;
import com.cylavel.mfm.MainActivity;
import com.cylavel.ofxclmobile.catholicfcu.R;

import app.binding.ActivityMainBinding;
import app.text.TemplateFormatKt;

import java.util.Iterator;
import java.util.Set;

/**
 * Sets the toolbar's back icon and title each time navigation reaches a new destination.
 */
public final class NavDestinationListener implements j1.NavController.OnDestinationChangedListener {
    public final ActivityMainBinding binding;
    public final MainActivity activity;
    public final Set topLevelDesinationIds;

    public NavDestinationListener(ActivityMainBinding receiver, MainActivity mainActivity, Set topLevelDesinationIds) {
        binding = receiver;
        activity = mainActivity;
        this.topLevelDesinationIds = topLevelDesinationIds;
    }

    @Override
    public final void onDestinationChanged(j1.NavController controller, j1.NavDestination dest, Bundle arguments) {
        bj.KProperty<Object>[] kotlinProperties = MainActivity.delegatedProperties;
        ActivityMainBinding mainBinding = binding;
        vi.Intrinsics.f(mainBinding, "$this_with");
        MainActivity mainActivity = activity;
        vi.Intrinsics.f(mainActivity, "this$0");
        Set topLevelIds = topLevelDesinationIds;
        vi.Intrinsics.f(topLevelIds, "$topLevelDesinationIds");
        vi.Intrinsics.f(controller, "<anonymous parameter 0>");
        vi.Intrinsics.f(dest, "dest");
        // Dialogs and other floating windows leave the toolbar as it is.
        if (!(dest instanceof j1.FloatingWindow)) {
            int i = j1.NavDestination.C;

            // a destination is top level when it or one of its parents is in the top level set
            Iterator iterator = jl.l_2.r(dest, j1.t_2.h).iterator();
            boolean isTopLevel = false;
            while (iterator.hasNext()) {
                if (topLevelIds.contains(((j1.NavDestination) iterator.next()).id)) {
                    isTopLevel = true;
                    break;
                }
            }
            // Stays null for top-level destinations, which removes the navigation icon.
            Drawable drawable = null;
            if (!isTopLevel) {
                Resources resources = mainActivity.getResources();
                Resources.Theme theme = mainActivity.getTheme();
                ThreadLocal<TypedValue> typedValues = e0.ResourcesCompat.a;
                drawable = e0.ResourcesCompat.a_2.a(resources, R.drawable.action_bar_back_button, theme);
            }

            MaterialToolbar toolbar = mainBinding.toolbar;
            toolbar.setNavigationIcon(drawable);
            // This destination keeps the title already shown.
            if (dest.id != R.id.enrollInstructionsBottomSheetFragment) {
                CharSequence label = dest.label;
                // A destination without a label keeps the current title and accessibility name.
                if (label != null) {
                    f.ActionBar actionBar = mainActivity.getSupportActionBar();
                    if (actionBar != null) {
                        // The accessibility screen name template gets the label as its "title"
                        // value.
                        String template = mainActivity.getString(R.string.accessibilityScreenName);
                        actionBar.r(TemplateFormatKt.format(template, bm.b0_2.u(new ii.Pair<>("title", label))));
                    }

                    toolbar.setTitle(label);
                }
            }
        }

    }
}
