/*
 * Clears the asset storage when the saved app version differs from the current one, then syncs
 * assets for the current version and writes the agreement file's location and the Base64 text of
 * computeMd5 over that file into the target holder.
 */
package app.config

import android.util.Base64
import androidx.activity.p_2
import java.io.File

/**
 * Downloads assets and populates the IwsConfigHolder.
 */
class IwsAssetsLoadCoroutine(
    private val repository: IwsRepository,
    private val appVersion: Int,
    private val request: ZipUrls,
    private val target: IwsConfigHolder,
) {

    suspend operator fun invoke() {
        // A missing setting counts as 0, so a first run with any nonzero appVersion takes the
        // reset branch.
        val storedVersion = repository.settings.getInt("appVersionOfCurrentIwsSettings") ?: 0

        // Reset the asset storage when the stored app version differs
        val assetCreator = repository.assetCreator
        if (storedVersion != appVersion) {
            File(assetCreator.rootDir, "iws_assets_storage").let { file ->
                if (!file.exists() && !file.mkdirs()) {
                    file.path
                }

                // Deleting and recreating leaves iws_assets_storage empty, discarding every
                // earlier version folder.
                file.deleteRecursively()
                file.mkdirs()
            }
            repository.settings.setInt(appVersion, "appVersionOfCurrentIwsSettings")
        }

        assetCreator.syncAssets(request, appVersion)
        val agreementFile = assetCreator.agreementFile(version = appVersion)
        // If the digest throws, appVersion becomes an empty string instead of the call failing.
        val md5: String = try {
            Base64.encodeToString(p_2.computeMd5(agreementFile), Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }

        target.appVersion = md5
        target.environmentName = "file://${agreementFile.path}"
    }

}
