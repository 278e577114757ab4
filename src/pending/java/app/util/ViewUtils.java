/*
 * Routes view operations to a version-specific implementation that the static initializer chooses
 * once: ViewUtilsApi29 from API 29 on, and ViewUtilsBase below that. TRANSLATION_ALPHA exposes the
 * transition alpha as a Property, so animators can read and write it through that implementation.
 */
package app.util;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

import viewcompat.ViewAnimatorHandle;
import viewcompat.ViewCompatUtils;

public final class ViewUtils {
    /**
     * This field is static and non-final, so every call site shares whichever implementation the
     * static initializer sets.
     */
    public static ViewUtilsBase impl;
    public static final Property<View, Float> TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsBase();
        }
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public final Float get(View view) {
                return Float.valueOf(ViewUtils.impl.getTransitionAlpha(view));
            }

            @Override
            public final void set(View view, Float alpha) {
                // A null Float throws NullPointerException on unboxing.
                ViewUtils.impl.setTransitionAlpha(view, alpha.floatValue());
            }
        };
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public final Rect get(View view) {
                WeakHashMap<View, ViewAnimatorHandle> viewAnimators = ViewCompatUtils.viewAnimators;
                return ViewCompatUtils.ClipBoundsImpl.getClipBounds(view);
            }

            @Override
            public final void set(View view, Rect rect) {
                View targetView = view;
                Rect bounds = rect;
                WeakHashMap<View, ViewAnimatorHandle> viewAnimators = ViewCompatUtils.viewAnimators;
                ViewCompatUtils.ClipBoundsImpl.setClipBounds(targetView, bounds);
            }
        };
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
