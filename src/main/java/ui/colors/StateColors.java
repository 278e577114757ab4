package ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * Helpers for building state color lists from a {@link ColorStateList}.
 *
 * @see #createStateColorList(ColorStateList) 
 */
public final class StateColors {
    public static final int[] PRESSED_STATE = { android.R.attr.state_pressed };

    public static final int[] FOCUSED_STATE = { android.R.attr.state_focused };

    public static final int[] SELECTED_PRESSED_STATE = { android.R.attr.state_selected, android.R.attr.state_pressed };

    public static final int[] SELECTED_STATE = { android.R.attr.state_selected };

    /**
     * Builds colors for the selected, focused and remaining states from the
     * given list's selected+pressed, focused and pressed colors, each with
     * its alpha doubled (at most 255).
     * @param stateColors source colors, may be null
     */
    public static ColorStateList createStateColorList(final ColorStateList stateColors) {
        // Specs are tried in order and the first match wins, so selected beats focused, and the
        // empty NOTHING set, which matches any state, must stay last.
        return new ColorStateList(
            new int[][] {
                SELECTED_STATE,
                FOCUSED_STATE,
                StateSet.NOTHING,
            },
            new int[] {
                getStateColor(stateColors, SELECTED_PRESSED_STATE),
                getStateColor(stateColors, FOCUSED_STATE),
                getStateColor(stateColors, PRESSED_STATE),
            }
        );
    }

    public static int getStateColor(final ColorStateList stateColor, final int[] state) {
        // A null list gives color 0, whose alpha 0 stays 0 after doubling, so the result is
        // transparent.
        final int normalColor = stateColor != null ? stateColor.getColorForState(state, stateColor.getDefaultColor()) : 0;

        // Doubling with a cap: alpha 96 becomes 192, and alpha 144 would be 288, so it is clamped
        // to 255.
        return ColorUtils.setAlphaComponent(normalColor, Math.min(Color.alpha(normalColor) * 2, 255));
    }

    public static ColorStateList orTransparent(final ColorStateList stateColor) {
        return stateColor != null ? stateColor
                                  : ColorStateList.valueOf(Color.TRANSPARENT);
    }

    /**
     * @return true if it has the state_enabled flag and it has at least one
     *         flag of focused, pressed or hovered
     */
    public static boolean isInteractiveState(final int[] state) {
        boolean hasEnabled = false;
        boolean hasInteractive = false;

        for (final int mark : state) {
            if (mark == android.R.attr.state_enabled) {
                hasEnabled = true;
            } else if (mark == android.R.attr.state_focused
                    || mark == android.R.attr.state_pressed
                    || mark == android.R.attr.state_hovered) {
                hasInteractive = true;
            }
        }

        // An empty array gives false, and negated entries such as -state_enabled never match
        // either flag.
        return hasEnabled && hasInteractive;
    }

}
