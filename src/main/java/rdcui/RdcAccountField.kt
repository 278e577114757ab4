package rdcui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The deposit form's account field: the chosen account's name, or its hint; tapping it picks one. */
class RdcAccountField(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var account: String? = null
        set(value) {
            field = value
            text = value
        }
}
