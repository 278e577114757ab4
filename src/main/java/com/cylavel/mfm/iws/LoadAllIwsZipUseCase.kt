package com.cylavel.mfm.iws

import app.config.ZipAssetDownloader
import app.config.ZipUrls
import java.io.File
import java.io.IOException

/**
 * Downloads the config's resource zips and unpacks each into its own folder under the download
 * directory, in the order IwsAssetCreator merges them (a later one wins on a shared path):
 * all_fis, all_fis_platform_specific, common, resources. A blank URL is skipped; a zip that fails
 * to download or unpack fails the whole load, so the merged assets are never half new.
 */
class LoadAllIwsZipUseCase(private val downloader: ZipAssetDownloader) {

    suspend fun downloadZips(urls: ZipUrls, downloadDir: File): List<File> {
        val ordered = listOf(
            urls.allFisResourcesUrl,
            urls.allFisPlatformSpecificResourcesUrl,
            urls.commonResourcesUrl,
            urls.resourcesUrl,
        )
        val folders = ArrayList<File>()
        ordered.forEachIndexed { index, url ->
            if (url.isNullOrBlank()) return@forEachIndexed
            val folder = File(downloadDir, "zip$index")
            folder.deleteRecursively()
            if (!folder.mkdirs()) throw IOException("Can't create $folder")
            downloadFile(url, folder)
            folders.add(folder)
        }
        return folders
    }

    suspend fun downloadFile(url: String, folder: File) {
        downloader.downloadAndExtract(url, folder).getOrThrow()
    }
}
