/*
 * Downloads a URL into a temporary file with OkHttp, sending a Referer built from the URL's scheme
 * and authority plus any WebView cookies stored for that URL. The call and the copy run on the
 * provider's IO dispatcher. A non-successful response gives null, and any exception deletes the
 * partly written file and gives null.
 */
package app.text

import android.app.Application
import android.net.Uri
import android.webkit.CookieManager
import androidx.activity.p_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.apache.commons.io.FileUtils

class FileDownloader(
    private val client: OkHttpClient,
    private val application: Application,
    dispatchers: DispatcherProvider
) {
    private val dispatchers: DispatcherProvider = dispatchers

    /**
     * @return File with downloaded content of url, created by [p_2.getRandomTempFile]
     * If the request fails or is not successful returns null
     */
    suspend fun downloadFile(url: String): File? {
        val uri = Uri.parse(url)
        val builder = Request.Builder()
        builder.url(url)
        builder.method("GET", null)
        // The Referer is the scheme, "://", the authority and a trailing slash, so any path and
        // query of the URL are dropped.
        builder.header("Referer", "${uri.scheme}://${uri.authority}/")
        val cookie = CookieManager.getInstance().getCookie(url)
        if (!cookie.isNullOrBlank()) builder.addHeader("Cookie", cookie)
        // Declared outside the block so the failure handler can delete it and the value can be
        // returned afterwards.
        var file: File? = null
        withContext(dispatchers.io()) {
            var response: Response? = null
            runCatching {
                val request = builder.build()
                // executes the request as a new call of the client
                response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                val current = response
                if (current != null && current.isSuccessful) {
                    file = p_2.getRandomTempFile(application)
                    val stream = current.body?.source()?.inputStream()
                    FileUtils.copyInputStreamToFile(stream, file)
                }
            }.onFailure {
                // Runs on any throw, including one during the copy after the file was created, so
                // a partial file is never returned.
                file?.delete()
                file = null
            }
            // Closed whether or not the request succeeded; it stays null if execute threw before
            // assigning it.
            response?.close()
        }
        return file
    }
}
