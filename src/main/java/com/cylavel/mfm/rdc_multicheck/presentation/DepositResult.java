/*
 * Describes how each deposit outcome is drawn on screen. An abstract holder of five Android
 * resource ids (title string, background color, icon drawable, icon tint and text tint) has three
 * fixed subclasses for rejected, pending and successful deposits, which pass red, orange or green
 * resources to the shared constructor and each expose a ready INSTANCE. Callers read the public
 * fields instead of branching on the outcome.
 */
package com.cylavel.mfm.rdc_multicheck.presentation;

import com.cylavel.ofxclmobile.catholicfcu.R;

public abstract class DepositResult {
    /**
     * These are resource ids, not resolved values, so a view must resolve them through its
     * resources before use.
     */
    public final int titleRes;
    public final int backgroundRes;
    public final int iconRes;
    public final int iconTintRes;
    public final int textTintRes;

    public DepositResult(int titleRes, int backgroundRes, int iconRes, int iconTintRes, int textTintRes) {
        this.titleRes = titleRes;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.iconTintRes = iconTintRes;
        this.textTintRes = textTintRes;
    }

    public static final class Rejected extends DepositResult {
        public static final DepositResult.Rejected INSTANCE = new DepositResult.Rejected();

        public Rejected() {
            // In every subclass the icon and the text share one tint, and only the background uses
            // the translucent alpha_15 color.
            super(R.string.accessibilityRdcRejectedDepositTitle,
                    R.color.system_red_alpha_15,
                    R.drawable.icon_block_big,
                    R.color.systemRed,
                    R.color.systemRed);
        }
    }

    public static final class Pending extends DepositResult {
        public static final DepositResult.Pending INSTANCE = new DepositResult.Pending();

        public Pending() {
            super(
                    R.string.accessibilityRdcPendingDepositTitle,
                    R.color.system_orange_alpha_15,
                    R.drawable.icon_clock_big,
                    R.color.systemOrange,
                    R.color.systemOrange);
        }
    }

    public static final class Success extends DepositResult {
        public static final DepositResult.Success INSTANCE = new DepositResult.Success();

        public Success() {
            super(R.string.accessibilityRdcSuccessDepositTitle,
                    R.color.system_green_alpha_15,
                    R.drawable.icon_success_big,
                    R.color.systemGreen,
                    R.color.systemGreen);
        }
    }
}
