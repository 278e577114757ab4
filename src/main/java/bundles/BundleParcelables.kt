package bundles

import android.os.Bundle
import android.os.Parcelable

/** Puts [value], a Parcelable (such as a Uri), under [key]. */
fun Bundle.putCastParcelable(key: String, value: Any?) = putParcelable(key, value as Parcelable?)
