package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Tinted icons and the toolbars of the deposit framework's screens in its colours (AppConfig). */
public final class IconUtils {
    /** The drawable [res] tinted with [color], a copy of its own. */
    public static Drawable tint(Context context, int res, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, res).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Drawable getDrawable(Context context, int res, int color) {
        return tint(context, res, color);
    }

    public static Drawable tintDrawable(Context context, int res, int color) {
        return tint(context, res, color);
    }

    public static Drawable tintedDrawable(Context context, int res, int color) {
        return tint(context, res, color);
    }

    public static Drawable getTintedDrawable(Context context, int res, int color) {
        return tint(context, res, color);
    }

    /** The toolbar in the framework's colours, its up arrow tinted. */
    public static void styleToolbar(Activity activity, Toolbar toolbar) {
        AppConfig config = AppConfig.Holder.instance;
        toolbar.setBackgroundColor(config.getToolbarColor(activity));
        toolbar.setTitleTextColor(config.getFlashTint(activity));
        Drawable up = toolbar.getNavigationIcon();
        if (up != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(up.mutate()), config.getFlashTint(activity));
        }
    }

    public static void setupToolbar(Activity activity, Toolbar toolbar) {
        styleToolbar(activity, toolbar);
    }
}
