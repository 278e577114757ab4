package app.di;

import com.google.android.material.appbar.AppBarLayout;
import com.cylavel.mfm.MainActivity;

import app.binding.ActivityMainBinding;

public final class AppBarOffsetListener implements AppBarLayout.f_2 {
    public final ActivityMainBinding binding;

    public AppBarOffsetListener(ActivityMainBinding receiver) {
        binding = receiver;
    }

    // Fades the header out while the app bar is scrolled away.
    @Override
    public final void a(int offset) {
        bj.KProperty<Object>[] kotlinProperties = MainActivity.delegatedProperties;
        ActivityMainBinding mainBinding = binding;
        vi.Intrinsics.f(mainBinding, "$this_with");
        // Alpha falls linearly with the scrolled distance; with a 200 px header an offset of -50
        // gives 0.75 and -200 gives 0.
        float toAlpha = 1 - (float)Math.abs(offset) / (float)mainBinding.header.getHeight();
        mainBinding.header.setAlpha(toAlpha);
    }
}
