package util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import yd.onClick

/** This many dp in pixels at the screen's density. */
val Int.dpToPx: Int get() = Dimensions.dpToPx(this)

/** The drawable named [name] in the app's resources (0 when there is none). */
fun Context.getResourceIdByName(name: String): Int = resources.getIdentifier(name, "drawable", packageName)

/** A tap on a link of the text runs [action] instead of opening the link. */
fun TextView.onTextChanged(action: () -> Unit) {
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/** Runs [action] on a click, ignoring a quick repeated click (see yd.onClick). */
fun View.setClickListener(tag: String?, action: () -> Unit) = onClick(tag, action)

/** Sets the view's layout height in pixels. */
fun View.setHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}
