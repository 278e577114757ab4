package styling

import android.widget.TextView

/** The same as textstyle.TextViewStyler. */
object TextViewStyler {
    @JvmStatic
    fun applyStyle(view: TextView) = textstyle.TextViewStyler.show(view)
}
