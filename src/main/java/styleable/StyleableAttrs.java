package styleable;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * The attributes com.cylavel.mfm.ui.EmptyView reads, at the indexes it reads them: the image and
 * its colour, the button's text and appearance, the header's and the sub-header's.
 */
public final class StyleableAttrs {
    public static final int[] emptyView = {android.R.attr.src, android.R.attr.tint, R.attr.buttonText,
            R.attr.buttonTextAppearance, R.attr.headerText, R.attr.headerTextAppearance, R.attr.subHeaderText,
            R.attr.subHeaderTextAppearance};

    private StyleableAttrs() {
    }
}
