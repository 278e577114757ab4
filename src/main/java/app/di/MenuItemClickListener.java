/*
 * Adapts an AccountDetailsMenuAction into a menu item click listener, so each click on the item
 * runs the action once.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import android.view.MenuItem;

import com.cylavel.mfm.accounts.details.AccountDetailsMenuAction;

import kotlin.jvm.functions.Function0;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final Function0 function;

    public MenuItemClickListener(AccountDetailsMenuAction function0) {
        function = function0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Function0 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$function");
        Intrinsics.checkNotNullParameter(it, "it");
        function.invoke();
        // Returning true marks the click as handled, so the menu does not pass it on to other
        // handlers.
        return true;
    }
}
