package yd

import android.content.Context

/** The drawable named [name] in the app's resources, or [defaultRes] when there is none. */
fun getDrawableViaName(defaultRes: Int, context: Context, name: String?): Int {
    if (name.isNullOrBlank()) return defaultRes
    val id = context.resources.getIdentifier(name, "drawable", context.packageName)
    return if (id == 0) defaultRes else id
}
