/*
 * Keeps MainActivity's toolbar in step with navigation. On each destination change it checks
 * whether the destination lies under a top-level destination, and it shows a back arrow only when
 * it does not. It then copies the destination's label into the toolbar and, through an
 * accessibility template, into the action bar title. Floating destinations such as dialogs are
 * skipped, so the toolbar keeps the state of the screen beneath them.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.FloatingWindow;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.appbar.MaterialToolbar;
import com.cylavel.mfm.MainActivity;
import com.cylavel.ofxclmobile.catholicfcu.R;

import app.binding.ActivityMainBinding;
import app.text.TemplateFormatKt;

import java.util.Iterator;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.reflect.KProperty;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final ActivityMainBinding binding;
    public final MainActivity activity;
    /**
     * This holds the IDs of the destinations treated as top level; each is compared with the
     * destination and with each of its parent graphs.
     */
    public final Set topLevelDesinationIds;

    public NavDestinationListener(ActivityMainBinding receiver, MainActivity mainActivity, Set topLevelDesinationIds) {
        binding = receiver;
        activity = mainActivity;
        this.topLevelDesinationIds = topLevelDesinationIds;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination dest, Bundle arguments) {
        KProperty<Object>[] kotlinProperties = MainActivity.delegatedProperties;
        ActivityMainBinding mainBinding = binding;
        Intrinsics.checkNotNullParameter(mainBinding, "$this_with");
        MainActivity mainActivity = activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Set topLevelIds = topLevelDesinationIds;
        Intrinsics.checkNotNullParameter(topLevelIds, "$topLevelDesinationIds");
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Dialogs and other floating destinations leave the toolbar as it was.
        if (!(dest instanceof FloatingWindow)) {
            NavDestination.Companion companion = NavDestination.Companion;

            // a destination is top level when it or one of its parents is in the top level set
            Iterator iterator = companion.getHierarchy(dest).iterator();
            boolean isTopLevel = false;
            while (iterator.hasNext()) {
                // For example, with a top-level set {A} and a destination B nested in graph A, the
                // hierarchy B, A reaches A, so no back arrow is shown.
                if (topLevelIds.contains(((NavDestination) iterator.next()).getId())) {
                    isTopLevel = true;
                    break;
                }
            }
            // The drawable stays null for top-level destinations, and setting a null navigation
            // icon removes any arrow left from the previous screen.
            Drawable drawable = null;
            if (!isTopLevel) {
                Resources resources = mainActivity.getResources();
                Resources.Theme theme = mainActivity.getTheme();
                drawable = ResourcesCompat.getDrawable(resources, R.drawable.action_bar_back_button, theme);
            }

            MaterialToolbar toolbar = mainBinding.toolbar;
            toolbar.setNavigationIcon(drawable);
            // The enroll instructions bottom sheet keeps the previous titles; only its navigation
            // icon is updated.
            if (dest.getId() != R.id.enrollInstructionsBottomSheetFragment) {
                CharSequence label = dest.getLabel();
                // A destination without a label leaves both titles unchanged.
                if (label != null) {
                    ActionBar actionBar = mainActivity.getSupportActionBar();
                    // With no support action bar installed, the templated title is skipped, but
                    // the toolbar title is still set.
                    if (actionBar != null) {
                        // The accessibility screen name template gets the label as its "title"
                        // value. The action bar title also becomes the window's accessibility pane
                        // title; the toolbar text is then set to the plain label below.
                        String template = mainActivity.getString(R.string.accessibilityScreenName);
                        actionBar.setTitle(TemplateFormatKt.format(template, MapsKt.mapOf(new Pair<>("title", label))));
                    }

                    toolbar.setTitle(label);
                }
            }
        }

    }
}
