package bundleutils

import android.os.Bundle

/** The value stored under [key]; throws when there is none. */
@Suppress("DEPRECATION")
fun Bundle.requireValue(key: String): Any =
    get(key) ?: throw IllegalArgumentException("Required argument \"$key\" is missing")
