/*
 * Listener on MainActivity's app bar that ties the opacity of the header view to how far the bar
 * has scrolled.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.AppBarLayout;
import com.cylavel.mfm.MainActivity;

import app.binding.ActivityMainBinding;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ActivityMainBinding binding;

    public AppBarOffsetListener(ActivityMainBinding receiver) {
        binding = receiver;
    }

    // Fades the header out while the app bar is scrolled away.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        kotlin.reflect.KProperty<Object>[] kotlinProperties = MainActivity.delegatedProperties;
        ActivityMainBinding mainBinding = binding;
        Intrinsics.checkNotNullParameter(mainBinding, "$this_with");
        // The offset is zero or negative as the bar collapses. With a header 200 px tall, an
        // offset of -50 gives alpha 1 - 50/200 = 0.75, and an offset of -200 gives 0.
        float toAlpha = 1 - (float)Math.abs(offset) / (float)mainBinding.header.getHeight();
        mainBinding.header.setAlpha(toAlpha);
    }
}
