/*
 * Reads and writes a view's transition alpha, and falls back to the ordinary alpha when the
 * platform lacks those methods.
 */
package app.util;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi19 extends ViewUtilsRoot {
    // Cleared once the platform turns out not to have the transition alpha methods
    public static boolean sTransitionAlphaAvailable = true;

    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        // After a NoSuchMethodError, the same call falls through to the ordinary alpha. The static
        // flag then stays false, so every later call on any instance skips the attempt.
        if (sTransitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                sTransitionAlphaAvailable = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint("NewApi")
    public void setTransitionAlpha(View view, float alpha) {
        if (sTransitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                // Returning here leaves the plain alpha untouched once the transition alpha has
                // been set.
                return;
            } catch (NoSuchMethodError e) {
                sTransitionAlphaAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }
}
