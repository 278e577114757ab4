package encoding

import java.io.File

/** A file's bytes as Base64 text (BytesEncoder). */
object FileEncoder {
    fun encode(file: File): String = BytesEncoder.encode(file.readBytes())
}
