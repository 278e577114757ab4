/*
 * Holds, in one process-wide instance, the colours, theme, logo, hint switches and money format
 * that the deposit screens read. Each colour is kept twice, as a resource id and as a plain colour
 * int. The public resolvers pass both to color(), which loads the resource when the id is non-zero
 * and otherwise returns the plain value. Every id starts at a real resource, so a plain colour set
 * through its setter has no effect until the matching id is set to 0. Several setters also copy
 * into public fields that screens read directly.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.cylavel.ofxclmobile.catholicfcu.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The deposit framework's look, one instance for the process: the theme and colours the hosting
 * app hands it (RdcAlvetecFragment sets them as resource ids or plain colours; a plain colour
 * wins when its id is 0), the logo, the hints and the money formats, read by its screens.
 */
public final class AppConfig {
    /** The shared instance under the names the screens reach it by. */
    public static final class Holder {
        /**
         * Created when Holder is first initialized, which any alias field triggers because the
         * aliases read it. Class initialization makes it a single instance per process.
         */
        public static final AppConfig instance = new AppConfig();
        /**
         * Same object as instance, not a copy.
         */
        public static final AppConfig INSTANCE = instance;
    }

    public static final class DisplayMetricsHolder {
        /**
         * Both names refer to the shared instance, not to separate colour resources.
         */
        public static final AppConfig ColorResources = Holder.instance;
        public static final AppConfig colorResources = Holder.instance;
    }

    public static final class SingletonHolder {
        public static final AppConfig INSTANCE = Holder.instance;
    }

    /**
     * The three theme fields are kept equal only by setTheme. Writing one of these public fields
     * directly lets them drift apart.
     */
    public int themeId;
    public int themeResId;
    public int themeRes;
    public Bitmap logoBitmap;
    /**
     * Animations, colour thumbnails and edge instructions all start enabled.
     */
    private boolean showAnimations = true;
    private boolean showColorThumbs = true;
    private boolean showEdgeInstructions = true;
    public boolean hintsEnabled = true;
    public boolean shakeHintsEnabled = true;
    /**
     * Starts false and has no setter here; only a direct write changes it.
     */
    public boolean isRightToLeft;
    /**
     * Fixed to the US locale, so amounts show in dollars with US grouping whatever the device
     * locale: for example, 1234.5 formats as $1,234.50.
     */
    public final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    /**
     * Same NumberFormat object as currencyFormat, so changing its settings changes both.
     */
    public final NumberFormat amountFormat = currencyFormat;
    /**
     * These badge fields are the public copies that setColorBadgeBackgroundResourceId,
     * setColorBadgeBackground, setColorBadgeTextResourceId and setColorBadgeText also write. Their
     * plain colours start at 0.
     */
    public int badgeTextColorRes = R.color.Alvetec_colorBadgeText;
    public int badgeTextColor;
    public int badgeColorRes = R.color.Alvetec_colorBadgeBackground;
    public int badgeColor;
    /**
     * The swipe colours have no setters; only direct writes to these public fields change them.
     */
    public int swipeBackgroundRes = R.color.Alvetec_colorError;
    public int swipeBackgroundColor;
    public int swipeIconRes = R.color.Alvetec_colorOnPrimary;
    public int swipeIconColor;
    /**
     * Each resource id starts at a colour resource and each plain colour at 0, so by default every
     * resolver returns the resource colour.
     */
    private int colorPrimaryResourceId = R.color.Alvetec_colorPrimary;
    private int colorPrimary;
    private int colorPrimaryDarkResourceId = R.color.Alvetec_colorPrimaryDark;
    private int colorPrimaryDark;
    private int colorAccentResourceId = R.color.Alvetec_colorAccent;
    private int colorAccent;
    private int colorOnPrimaryResourceId = R.color.Alvetec_colorOnPrimary;
    private int colorOnPrimary;
    private int colorBackgroundSecondaryResourceId = R.color.Alvetec_colorBackgroundSecondary;
    private int colorBackgroundSecondary;
    private int colorTextPrimaryResourceId = R.color.Alvetec_colorTextPrimary;
    private int colorTextPrimary;
    private int colorTextSecondaryResourceId = R.color.Alvetec_colorTextSecondary;
    private int colorTextSecondary;
    private int colorTextLinkResourceId = R.color.Alvetec_colorTextLink;
    private int colorTextLink;
    private int colorValueResourceId = R.color.Alvetec_colorValue;
    private int colorValue;
    private int colorErrorResourceId = R.color.Alvetec_colorError;
    private int colorError;
    private int colorWarningResourceId = R.color.Alvetec_colorWarning;
    private int colorWarning;
    private int colorSuccessResourceId = R.color.Alvetec_colorSuccess;
    private int colorSuccess;
    private int colorBadgeBackgroundResourceId = R.color.Alvetec_colorBadgeBackground;
    private int colorBadgeBackground;
    private int colorBadgeTextResourceId = R.color.Alvetec_colorBadgeText;
    private int colorBadgeText;
    private int colorBarLabelResourceId = R.color.Alvetec_colorBarLabel;
    private int colorBarLabel;
    private int colorBarButtonResourceId = R.color.Alvetec_colorBarButton;
    private int colorBarButton;
    private int colorSectionHeaderLabelResourceId = R.color.Alvetec_colorSectionHeaderLabel;
    private int colorSectionHeaderLabel;
    private int colorSectionHeaderBackgroundResourceId = R.color.Alvetec_colorSectionHeaderBackground;
    private int colorSectionHeaderBackground;
    private int colorPopoverTintResourceId = R.color.Alvetec_colorPopoverTint;
    private int colorPopoverTint;
    private int colorPopoverButtonTintResourceId = R.color.Alvetec_colorPopoverButtonTint;
    private int colorPopoverButtonTint;
    private int colorPopoverLabelTintResourceId = R.color.Alvetec_colorPopoverLabelTint;
    private int colorPopoverLabelTint;

    public int getTheme() { return themeId; }
    /**
     * Writes all three theme fields, so readers of any of them see the same theme id.
     */
    public void setTheme(int theme) { themeId = theme; themeResId = theme; themeRes = theme; }
    public Bitmap getImageLogo() { return logoBitmap; }
    public void setImageLogo(Bitmap logo) { logoBitmap = logo; }
    public boolean getShowAnimations() { return showAnimations; }
    public void setShowAnimations(boolean show) { showAnimations = show; }
    public boolean getShowColorThumbs() { return showColorThumbs; }
    public void setShowColorThumbs(boolean show) { showColorThumbs = show; }
    public boolean getShowEdgeInstructions() { return showEdgeInstructions; }
    /**
     * Also switches hintsEnabled, so turning off edge instructions turns off hints too.
     * shakeHintsEnabled is left unchanged.
     */
    public void setShowEdgeInstructions(boolean show) { showEdgeInstructions = show; hintsEnabled = show; }
    public int getColorPrimaryResourceId() { return colorPrimaryResourceId; }
    public void setColorPrimaryResourceId(int id) { colorPrimaryResourceId = id; }
    public int getColorPrimary() { return colorPrimary; }
    public void setColorPrimary(int color) { colorPrimary = color; }
    public int getColorPrimaryDarkResourceId() { return colorPrimaryDarkResourceId; }
    public void setColorPrimaryDarkResourceId(int id) { colorPrimaryDarkResourceId = id; }
    public int getColorPrimaryDark() { return colorPrimaryDark; }
    public void setColorPrimaryDark(int color) { colorPrimaryDark = color; }
    public int getColorAccentResourceId() { return colorAccentResourceId; }
    public void setColorAccentResourceId(int id) { colorAccentResourceId = id; }
    public int getColorAccent() { return colorAccent; }
    public void setColorAccent(int color) { colorAccent = color; }
    public int getColorOnPrimaryResourceId() { return colorOnPrimaryResourceId; }
    public void setColorOnPrimaryResourceId(int id) { colorOnPrimaryResourceId = id; }
    public int getColorOnPrimary() { return colorOnPrimary; }
    public void setColorOnPrimary(int color) { colorOnPrimary = color; }
    public int getColorBackgroundSecondaryResourceId() { return colorBackgroundSecondaryResourceId; }
    public void setColorBackgroundSecondaryResourceId(int id) { colorBackgroundSecondaryResourceId = id; }
    public int getColorBackgroundSecondary() { return colorBackgroundSecondary; }
    public void setColorBackgroundSecondary(int color) { colorBackgroundSecondary = color; }
    public int getColorTextPrimaryResourceId() { return colorTextPrimaryResourceId; }
    public void setColorTextPrimaryResourceId(int id) { colorTextPrimaryResourceId = id; }
    public int getColorTextPrimary() { return colorTextPrimary; }
    public void setColorTextPrimary(int color) { colorTextPrimary = color; }
    public int getColorTextSecondaryResourceId() { return colorTextSecondaryResourceId; }
    public void setColorTextSecondaryResourceId(int id) { colorTextSecondaryResourceId = id; }
    public int getColorTextSecondary() { return colorTextSecondary; }
    public void setColorTextSecondary(int color) { colorTextSecondary = color; }
    public int getColorTextLinkResourceId() { return colorTextLinkResourceId; }
    public void setColorTextLinkResourceId(int id) { colorTextLinkResourceId = id; }
    public int getColorTextLink() { return colorTextLink; }
    public void setColorTextLink(int color) { colorTextLink = color; }
    public int getColorValueResourceId() { return colorValueResourceId; }
    public void setColorValueResourceId(int id) { colorValueResourceId = id; }
    public int getColorValue() { return colorValue; }
    public void setColorValue(int color) { colorValue = color; }
    public int getColorErrorResourceId() { return colorErrorResourceId; }
    public void setColorErrorResourceId(int id) { colorErrorResourceId = id; }
    public int getColorError() { return colorError; }
    public void setColorError(int color) { colorError = color; }
    public int getColorWarningResourceId() { return colorWarningResourceId; }
    public void setColorWarningResourceId(int id) { colorWarningResourceId = id; }
    public int getColorWarning() { return colorWarning; }
    public void setColorWarning(int color) { colorWarning = color; }
    public int getColorSuccessResourceId() { return colorSuccessResourceId; }
    public void setColorSuccessResourceId(int id) { colorSuccessResourceId = id; }
    public int getColorSuccess() { return colorSuccess; }
    public void setColorSuccess(int color) { colorSuccess = color; }
    public int getColorBadgeBackgroundResourceId() { return colorBadgeBackgroundResourceId; }
    /**
     * Mirrors into badgeColorRes. The other badge setters below likewise mirror into badgeColor,
     * badgeTextColorRes and badgeTextColor.
     */
    public void setColorBadgeBackgroundResourceId(int id) { colorBadgeBackgroundResourceId = id; badgeColorRes = id; }
    public int getColorBadgeBackground() { return colorBadgeBackground; }
    public void setColorBadgeBackground(int color) { colorBadgeBackground = color; badgeColor = color; }
    public int getColorBadgeTextResourceId() { return colorBadgeTextResourceId; }
    public void setColorBadgeTextResourceId(int id) { colorBadgeTextResourceId = id; badgeTextColorRes = id; }
    public int getColorBadgeText() { return colorBadgeText; }
    public void setColorBadgeText(int color) { colorBadgeText = color; badgeTextColor = color; }
    public int getColorBarLabelResourceId() { return colorBarLabelResourceId; }
    public void setColorBarLabelResourceId(int id) { colorBarLabelResourceId = id; }
    public int getColorBarLabel() { return colorBarLabel; }
    public void setColorBarLabel(int color) { colorBarLabel = color; }
    public int getColorBarButtonResourceId() { return colorBarButtonResourceId; }
    public void setColorBarButtonResourceId(int id) { colorBarButtonResourceId = id; }
    public int getColorBarButton() { return colorBarButton; }
    public void setColorBarButton(int color) { colorBarButton = color; }
    public int getColorSectionHeaderLabelResourceId() { return colorSectionHeaderLabelResourceId; }
    public void setColorSectionHeaderLabelResourceId(int id) { colorSectionHeaderLabelResourceId = id; }
    public int getColorSectionHeaderLabel() { return colorSectionHeaderLabel; }
    public void setColorSectionHeaderLabel(int color) { colorSectionHeaderLabel = color; }
    public int getColorSectionHeaderBackgroundResourceId() { return colorSectionHeaderBackgroundResourceId; }
    public void setColorSectionHeaderBackgroundResourceId(int id) { colorSectionHeaderBackgroundResourceId = id; }
    public int getColorSectionHeaderBackground() { return colorSectionHeaderBackground; }
    public void setColorSectionHeaderBackground(int color) { colorSectionHeaderBackground = color; }
    public int getColorPopoverTintResourceId() { return colorPopoverTintResourceId; }
    public void setColorPopoverTintResourceId(int id) { colorPopoverTintResourceId = id; }
    public int getColorPopoverTint() { return colorPopoverTint; }
    public void setColorPopoverTint(int color) { colorPopoverTint = color; }
    public int getColorPopoverButtonTintResourceId() { return colorPopoverButtonTintResourceId; }
    public void setColorPopoverButtonTintResourceId(int id) { colorPopoverButtonTintResourceId = id; }
    public int getColorPopoverButtonTint() { return colorPopoverButtonTint; }
    public void setColorPopoverButtonTint(int color) { colorPopoverButtonTint = color; }
    public int getColorPopoverLabelTintResourceId() { return colorPopoverLabelTintResourceId; }
    public void setColorPopoverLabelTintResourceId(int id) { colorPopoverLabelTintResourceId = id; }
    public int getColorPopoverLabelTint() { return colorPopoverLabelTint; }
    public void setColorPopoverLabelTint(int color) { colorPopoverLabelTint = color; }

    /**
     * Takes a Context because ContextCompat.getColor resolves the resource against that context's
     * theme and configuration, such as night-mode resources.
     */
    private static int color(Context context, int id, int color) {
        // For example, after setColorErrorResourceId(0) and setColorError(c), errorColor returns
        // c. With the default id it returns the resource colour and ignores c. An id of 0 with a
        // plain colour of 0 returns 0, which is fully transparent.
        return id != 0 ? ContextCompat.getColor(context, id) : color;
    }

    /**
     * The toolbar follows the primary colour pair. Most resolvers below read one pair directly,
     * and the rest delegate to another resolver.
     */
    public int getToolbarColor(Context c) { return color(c, colorPrimaryResourceId, colorPrimary); }
    public int getAccentColor(Context c) { return color(c, colorAccentResourceId, colorAccent); }
    /**
     * The slider and refresh colours delegate to the accent colour, so changing the accent pair
     * changes both.
     */
    public int getSliderActiveColor(Context c) { return getAccentColor(c); }
    public int getRefreshColor(Context c) { return getAccentColor(c); }
    public int getTextColor(Context c) { return color(c, colorTextPrimaryResourceId, colorTextPrimary); }
    public int textColor(Context c) { return getTextColor(c); }
    public int getTitleColor(Context c) { return getTextColor(c); }
    public int getSubtitleColor(Context c) { return color(c, colorTextSecondaryResourceId, colorTextSecondary); }
    /**
     * The footer uses the section header background pair. Button text and info share the link
     * pair.
     */
    public int getFooterColor(Context c) { return color(c, colorSectionHeaderBackgroundResourceId, colorSectionHeaderBackground); }
    public int defaultColor(Context c) { return getSubtitleColor(c); }
    public int getButtonTextColor(Context c) { return color(c, colorTextLinkResourceId, colorTextLink); }
    public int infoColor(Context c) { return color(c, colorTextLinkResourceId, colorTextLink); }
    /**
     * The flash control is tinted with the on-primary pair.
     */
    public int getFlashTint(Context c) { return color(c, colorOnPrimaryResourceId, colorOnPrimary); }
    public int backgroundColor(Context c) { return color(c, colorBackgroundSecondaryResourceId, colorBackgroundSecondary); }
    /**
     * The refresh background delegates to the secondary background colour.
     */
    public int getRefreshBackgroundColor(Context c) { return backgroundColor(c); }
    public int getIconColor(Context c) { return color(c, colorBarButtonResourceId, colorBarButton); }
    public int iconColor(Context c) { return getIconColor(c); }
    public int errorColor(Context c) { return color(c, colorErrorResourceId, colorError); }
    /**
     * Usability and delete share the error colour; tint and review below share warning; accept
     * shares success.
     */
    public int usabilityColor(Context c) { return errorColor(c); }
    public int getDeleteColor(Context c) { return errorColor(c); }
    public int warningColor(Context c) { return color(c, colorWarningResourceId, colorWarning); }
    public int getTintColor(Context c) { return warningColor(c); }
    public int getReviewColor(Context c) { return warningColor(c); }
    public int okColor(Context c) { return color(c, colorSuccessResourceId, colorSuccess); }
    public int getAcceptColor(Context c) { return okColor(c); }

    /** Icons are tinted when the bar's button colour is given. */
    public boolean isIconTintEnabled() {
        // True unless both values are cleared. With the default id it is always true. After
        // setColorBarButtonResourceId(0), it depends on whether a non-zero plain colour was set.
        return colorBarButtonResourceId != 0 || colorBarButton != 0;
    }

    public boolean isDarkMode() {
        // Reads only the app-wide default set through AppCompatDelegate. A mode that follows the
        // system returns false even when the device is dark, and a per-activity local mode is
        // ignored.
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    public static float getDensity(Context context) {
        // The dp-to-pixel factor: at a density of 2.0, 16dp is 32 pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenDensity(Context context) {
        return getDensity(context);
    }

    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixel width and height from the current display metrics, so they swap when the device
        // rotates.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
