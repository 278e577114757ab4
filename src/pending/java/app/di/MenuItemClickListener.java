package app.di;

import android.view.MenuItem;

import com.cylavel.mfm.accounts.details.AccountDetailsMenuAction;

import ui.Function0;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final Function0 function;

    public MenuItemClickListener(AccountDetailsMenuAction function0) {
        function = function0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Function0 function = this.function;
        vi.Intrinsics.f(function, "$function");
        vi.Intrinsics.f(it, "it");
        function.c();
        // Returning true marks the click as handled.
        return true;
    }
}
