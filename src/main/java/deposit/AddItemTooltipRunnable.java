/*
 * Shows the add-item tooltip anchored on the deposit screen's add-item view and keeps the built
 * popup in the fragment's popupWindow field.
 */
package deposit;

import com.cylavel.ofxclmobile.catholicfcu.R;

import ui.Settings;

/** Points at "add another item" once a first item is complete (shown until closed once). */
public final class AddItemTooltipRunnable implements Runnable {
    public final DepositFragment fragment;

    public AddItemTooltipRunnable(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // As a Runnable this may run after the action views are gone or the fragment has paused.
        // In that case nothing is built.
        if (fragment.actionsHolder == null || !fragment.isResumed()) return;
        Settings.Builder builder = new Settings.Builder(fragment.activity);
        builder.preferenceKey = "settings.deposit.showAddItemTooltip";
        builder.iconResId = R.drawable.rdc_info;
        builder.message = fragment.getString(R.string.rdc_add_item_tooltip_message);
        builder.anchorView = fragment.actionsHolder.addItemView;
        fragment.popupWindow = builder.build();
    }
}
