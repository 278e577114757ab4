package app.views

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import yd.onClick as throttledClick

/** Runs [action] on a click, ignoring a quick repeated click (see yd.onClick). */
fun View.onClick(tag: String?, action: () -> Unit) = throttledClick(tag, action)

/** Shows [value] in this view, and [wrapper] only when there is a value. */
fun TextView.bind(value: CharSequence?, wrapper: View) {
    text = value
    wrapper.isVisible = !value.isNullOrEmpty()
}

/** Sets [text] on [view] and as the spoken description of [descriptionView]. */
fun setFormattedText(view: TextView, text: String?, descriptionView: View) {
    view.text = text
    descriptionView.contentDescription = text
}
