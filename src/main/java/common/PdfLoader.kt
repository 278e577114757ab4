package common

import android.app.Application
import app.text.DispatcherProvider
import app.text.FileDownloader
import java.io.File
import okhttp3.OkHttpClient

/**
 * Downloads the PDF documents (and other files) the app shows, with its own HTTP client, through
 * FileDownloader.
 */
class PdfLoader(
    val httpClient: OkHttpClient,
    val application: Application,
    val dispatchers: DispatcherProvider,
) {
    private val fileDownloader = FileDownloader(httpClient, application, dispatchers)

    /** The file at [url] in a temporary file, with the WebView's cookies; null when it failed. */
    suspend fun downloadFile(url: String): File? = fileDownloader.downloadFile(url)
}
