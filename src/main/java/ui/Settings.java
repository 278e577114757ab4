/*
 * Builder's public fields are set first, and anchorView must be set and already laid out, because
 * build reads its width and height. build then lays out the icon and message, wraps them in a
 * PopupWindow held by a Settings, wires dismissal and shows the popup at once. Every way of
 * closing ends in the dismiss listener, which clears the shared flag and stores false under
 * preferenceKey.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.camera.AppConfig;
import app.camera.IconUtils;

/**
 * A tooltip of the deposit framework: a popup with an icon and a message above a view, shown once
 * (its preference turns false when it is closed). tooltipOpen: whether one is showing.
 */
public final class Settings {
    /**
     * Shared by every tooltip: any build sets it true and any tooltip's dismissal sets it false.
     */
    public static boolean tooltipOpen;

    public final PopupWindow popup;

    Settings(PopupWindow popup) {
        this.popup = popup;
    }

    /** The tooltip of [key] is not shown again. */
    public static void markTooltipSeen(Context context, String key) {
        // apply() writes the false value to the RDCSettings file asynchronously.
        context.getSharedPreferences("RDCSettings", Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static final class Builder {
        public final Context context;
        public String preferenceKey;
        public int iconResId;
        public String message;
        /** Where along the anchor's width the tooltip points, from 0 to 1. */
        public float position = 0.5f;
        public View anchorView;

        public Builder(Context context) {
            this.context = context;
        }

        /** Shows the tooltip above the anchor; a tap closes it. */
        public Settings build() {
            AppConfig config = AppConfig.Holder.instance;
            LinearLayout layout = new LinearLayout(context);
            // 12 dp in pixels, e.g. 24 at density 2, used around the content and between icon and
            // text.
            int padding = (int) (12 * AppConfig.getDensity(context));
            layout.setPadding(padding, padding, padding, padding);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(config.backgroundColor(context));
            android.widget.ImageView icon = new android.widget.ImageView(context);
            icon.setImageDrawable(IconUtils.tint(context, iconResId, config.infoColor(context)));
            layout.addView(icon);
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(config.getTextColor(context));
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
            PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            // A background drawable with outside-touchable set lets a touch outside the popup
            // dismiss it.
            popup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            popup.setOutsideTouchable(true);
            Settings settings = new Settings(popup);
            layout.setOnClickListener(v -> popup.dismiss());
            popup.setOnDismissListener(() -> {
                tooltipOpen = false;
                // With no preferenceKey nothing is stored, so the tooltip is not marked seen.
                if (preferenceKey != null) markTooltipSeen(context, preferenceKey);
            });
            // The popup's size is needed before showing to place it, so the layout is measured
            // unconstrained.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Centres the tooltip on the point: anchor width 200, position 0.5, tooltip width 120
            // gives 100 − 60 = 40.
            int x = (int) (anchorView.getWidth() * position) - layout.getMeasuredWidth() / 2;
            // showAsDropDown starts below the anchor, so lifting by anchor height plus tooltip
            // height (48 + 60 = 108) puts the tooltip's bottom at the anchor's top.
            popup.showAsDropDown(anchorView, x, -anchorView.getHeight() - layout.getMeasuredHeight());
            tooltipOpen = true;
            return settings;
        }
    }
}
