package textstyle

import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Shows a text that was just set: its links can be tapped. */
object TextViewStyler {
    @JvmStatic
    fun show(view: TextView) {
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
