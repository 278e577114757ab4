package res

import com.cylavel.ofxclmobile.catholicfcu.R

/** The XML attribute sets of the app's own views (res/values/widgets.xml), read by index. */
object StyleableAttrs {
    /** 0 corner size, 1 background colour, 2 interpolation. */
    val RoundCornerFrameLayout: IntArray get() = R.styleable.RoundCornerFrameLayout

    /**
     * 0 icon, 1 text, 2 hint, 3 single line, 4 max length, 5 input type, 6 IME options, 7 counter,
     * 8 counter max length, 9 helper text, 10 icon hidden, 11 focused hint.
     */
    val MfmTextInputLayout: IntArray get() = R.styleable.MfmTextInputLayout

    /**
     * 0 image, 1 colour, 2 button text, 3 its appearance, 4 header text, 5 its appearance,
     * 6 subheader text, 7 its appearance.
     */
    val emptyView: IntArray get() = R.styleable.EmptyView
}
