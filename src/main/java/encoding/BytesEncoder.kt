package encoding

import android.util.Base64

/** Encodes bytes as text for storage: Base64 without line breaks. */
object BytesEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
