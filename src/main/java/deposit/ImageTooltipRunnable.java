/*
 * When run, builds a tooltip popup anchored to the info target of the pager's current image view,
 * and stores it in the fragment's popupWindow.
 */
package deposit;

import com.alvetec.rdcframework.views.ImeHelper;
import com.cylavel.ofxclmobile.catholicfcu.R;

import ui.Settings;

/** Points at the selected item's image results when they need the member's attention. */
public final class ImageTooltipRunnable implements Runnable {
    public final DepositFragment fragment;

    public ImageTooltipRunnable(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ImeHelper page = fragment.depositItemPager == null ? null : fragment.depositItemPager.getCurrentImageView();
        // Nothing is shown when there is no current image view, the fragment isn't resumed, or
        // another tooltip is already open.
        if (page == null || !fragment.isResumed() || Settings.tooltipOpen) return;
        Settings.Builder builder = new Settings.Builder(fragment.activity);
        builder.preferenceKey = "settings.deposit.showImageTooltip";
        // A false stored under this key in the RDCSettings preferences stops the tooltip; an
        // absent key reads as true.
        if (!fragment.activity.getSharedPreferences("RDCSettings", 0).getBoolean(builder.preferenceKey, true)) return;
        builder.iconResId = R.drawable.rdc_info;
        builder.message = fragment.getString(R.string.rdc_image_tooltip_message);
        builder.anchorView = page.infoTarget;
        fragment.popupWindow = builder.build();
    }
}
