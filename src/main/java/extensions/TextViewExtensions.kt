package extensions

import android.widget.TextView

/** Shows [text]; a view whose text must be given fails when it is missing. */
fun TextView.setTextOrThrow(text: CharSequence?) {
    this.text = requireNotNull(text) { "No text for " + resources.getResourceName(id) }
}
