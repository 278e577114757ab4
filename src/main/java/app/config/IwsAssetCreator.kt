package app.config

import app.assets.Dispatcher
import com.cylavel.mfm.iws.LoadAllIwsZipUseCase
import android.content.res.AssetManager
import android.util.Log
import java.io.File
import java.nio.file.Files
import org.apache.commons.io.FileUtils

/**
 * Manages the creation and updating of IWS assets from downloaded resources and built-in assets.
 */
class IwsAssetCreator(
    val rootDir: File,
    private val downloader: LoadAllIwsZipUseCase,
    private val assetCopier: Dispatcher,
    private val assetManager: AssetManager,
) {

    /**
     * Returns the file path for the agreement file of a specific version,
     * ensuring the asset storage directory exists.
     */
    fun agreementFile(version: Int): File {
        // Only the storage root is created here; the version folder and the file may not exist
        // yet.
        val storageDir = DirectoryHelper.ensureDirectory(rootDir, "iws_assets_storage")
        val versionDir = File(storageDir, "$version")
        return File(versionDir, "agreement.html")
    }

    /**
     * Synchronizes assets for [version] by downloading from [urls] and merging with built-in assets.
     */
    suspend fun syncAssets(urls: ZipUrls, version: Int) {
        // 1. Prepare Storage Directories
        val storageRoot = DirectoryHelper.ensureDirectory(rootDir, "iws_assets_storage")
        // Recreated on every sync because step 6 deletes it after copying.
        val downloadDir = DirectoryHelper.ensureDirectory(storageRoot, "download")

        // 2. Download Remote Assets (ZIPs)
        val downloadedFolders = downloader.downloadZips(urls, downloadDir)

        // 3. Create Temporary Staging Directory
        val stagingDir = Files.createTempDirectory(
            rootDir.toPath(),
            "iwsAssets"
        ).toFile()

        // 4. Merge Built-in Assets
        assetCopier.copyAssets(
            assetManager = assetManager,
            sourcePath = "",
            assetNames = assetManager.list(""),
            targetDir = stagingDir
        )

        // 5. Merge Downloaded Assets (Overwriting built-ins if necessary)
        for (folder in downloadedFolders) {
            // Copied in list order after the built-ins, so a later folder wins on any shared
            // relative path.
            FileUtils.copyDirectory(folder, stagingDir)
        }

        // 6. Cleanup Download Directory
        downloadDir.deleteRecursively()

        // 7. Rename Staging to Versioned Folder
        val targetDir = DirectoryHelper.ensureDirectory(storageRoot, "$version")
        // This also deletes the folder ensureDirectory just created, so renameTo gets a path that
        // does not exist.
        targetDir.deleteRecursively() // Remove old version if present

        // A failed rename is only logged; the method returns normally and the staging folder stays
        // under rootDir.
        if (!stagingDir.renameTo(targetDir)) {
            Log.wtf("IwsAssetCreator", "Can't rename $stagingDir to $targetDir")
        }
    }

    object DirectoryHelper {
        /**
         * Ensures a directory exists at the given path.
         */
        fun ensureDirectory(parent: File, name: String): File {
            return File(parent, name).apply {
                if (!exists() && !mkdirs()) {
                    path
                }
            }
        }
    }
}
