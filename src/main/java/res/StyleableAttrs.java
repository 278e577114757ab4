package res;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * The attributes com.cylavel.mfm.widget.MfmTextInputLayout reads, at the indexes it reads them:
 * the icon, text, hint, single line, length and keyboard of the field, its counter, helper text,
 * a hidden icon and the hint shown while it is focused.
 */
public final class StyleableAttrs {
    public static final int[] MfmTextInputLayout = {android.R.attr.icon, android.R.attr.text, android.R.attr.hint,
            android.R.attr.singleLine, android.R.attr.maxLength, android.R.attr.inputType, android.R.attr.imeOptions,
            R.attr.counterEnabled, R.attr.counterMaxLength, R.attr.helperText, R.attr.iconHidden, R.attr.focusedHint};

    private StyleableAttrs() {
    }
}
