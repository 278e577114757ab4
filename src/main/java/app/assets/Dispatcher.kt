package app.assets

import android.content.res.AssetManager
import java.io.File
import java.io.FileNotFoundException

/**
 * Copies the app's bundled assets into a folder, keeping their paths: an asset that lists children
 * is a folder and is copied recursively.
 */
class Dispatcher {

    fun copyAssets(assetManager: AssetManager, sourcePath: String, assetNames: Array<String>?, targetDir: File) {
        for (name in assetNames.orEmpty()) {
            val path = if (sourcePath.isEmpty()) name else "$sourcePath/$name"
            val children = assetManager.list(path)
            if (!children.isNullOrEmpty()) {
                copyAssets(assetManager, path, children, File(targetDir, name))
                continue
            }
            try {
                assetManager.open(path).use { input ->
                    val out = File(targetDir, name)
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
            } catch (e: FileNotFoundException) {
                // An empty folder: nothing to copy.
            }
        }
    }
}
