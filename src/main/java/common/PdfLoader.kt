package common

import android.app.Application
import app.text.DispatcherProvider
import okhttp3.OkHttpClient

/**
 * Downloads the PDF documents the app shows, with its own HTTP client.
 */
class PdfLoader(
    val httpClient: OkHttpClient,
    val application: Application,
    val dispatchers: DispatcherProvider,
)
