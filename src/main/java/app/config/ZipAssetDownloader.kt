package app.config

import network.ApiResult
import app.zip.ZipExtractor
import java.io.File

/**
 * Handles the downloading and extraction of a ZIP file.
 */
class ZipAssetDownloader(
    private val network: IwsServiceRouter,
    private val zipExtractor: ZipExtractor
) {
    /**
     * Downloads a file from the [url] and extracts it to [targetDir].
     * @return A [Result] representing success or failure.
     */
    suspend fun downloadAndExtract(url: String, targetDir: File): Result<Unit> {
        // Any ApiResult other than Success or Failure becomes a generic failure instead of an
        // exception.
        return when (val result = network.prodApi.downloadFile(url)) {
            is ApiResult.Success -> {
                // use closes the response body when extraction returns, and also if extract
                // throws.
                result.value.use { body ->
                    val extractionResult = zipExtractor.extract(body.source().inputStream(), targetDir)
                    if (extractionResult.isFailure) {
                        // isFailure guarantees a non-null exception here.
                        Result.failure(extractionResult.exceptionOrNull()!!)
                    } else {
                        Result.success(Unit)
                    }
                }
            }
            is ApiResult.Failure -> Result.failure(result.error)
            else -> Result.failure(Exception("Unknown error!"))
        }
    }
}
