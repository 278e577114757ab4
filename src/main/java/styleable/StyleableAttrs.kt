package styleable

import com.cylavel.ofxclmobile.catholicfcu.R

/** The attributes the app's own views read, in the order of their indexes. */
object StyleableAttrs {
    /** EmptyView: icon, icon tint, action text and appearance, header text and appearance, subheader text and appearance. */
    @JvmField
    val emptyView: IntArray = R.styleable.EmptyView
}
