/*
 * Unpacks zip entries one at a time under a target folder. Everything runs inside runCatching, so
 * any error, the path check's included, comes back as a failed Result; entries written before the
 * failure stay on disk.
 */
package app.zip

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks a zip stream into a folder. An entry whose path would leave the folder fails the whole
 * extraction.
 */
class ZipExtractor {

    fun extract(input: InputStream, targetDir: File): Result<Unit> = runCatching {
        val root = targetDir.canonicalFile
        ZipInputStream(input).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = File(root, entry.name).canonicalFile
                // Both paths are canonical, so ".." parts are resolved first. Adding the separator
                // keeps a sibling such as "/data/out2" from passing as inside "/data/out".
                if (out != root && !out.path.startsWith(root.path + File.separator)) {
                    throw IOException("Zip entry outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                zip.closeEntry()
            }
        }
    }
}
