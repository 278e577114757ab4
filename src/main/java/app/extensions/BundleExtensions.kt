package app.extensions

import android.os.Bundle

/** The value stored under [key] (a Parcelable or a Serializable), as [T]. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> Bundle.getParcelableCompat(key: String): T = get(key) as T
