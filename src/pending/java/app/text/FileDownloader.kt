package app.text

import android.app.Application
import android.net.Uri
import android.webkit.CookieManager
import androidx.activity.p_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import pl.b0_2
import pl.w_2
import pl.y
import tl.e_2

class FileDownloader(
    private val client: w_2,
    private val application: Application,
    dispatchers: DefaultDispatcherProvider
) {
    private val dispatchers: DispatcherProvider = dispatchers

    /**
     * @return File with downloaded content of url, created by [p_2.i]
     * If the request fails or is not successful returns null
     */
    suspend fun downloadFile(url: String): File? {
        val uri = Uri.parse(url)
        val builder = y.a_2()
        builder.f(url)
        builder.d("GET", null)
        // The Referer holds only the scheme and authority of the URL, dropping path and query.
        builder.c("Referer", "${uri.scheme}://${uri.authority}/")
        val cookie = CookieManager.getInstance().getCookie(url)
        // Sends WebView cookies for the URL so the download shares that session; blank values add
        // no header.
        if (!cookie.isNullOrBlank()) builder.a("Cookie", cookie)
        var file: File? = null
        withContext(dispatchers.io()) {
            var response: b0_2? = null
            runCatching {
                var response1 = builder.b()
                // executes the request as a new call of the client
                response = FirebasePerfOkHttpClient.execute(e_2(client, response1, false))
                if (response != null && response.b()) {
                    file = p_2.i(application)
                    val stream = response.v?.c()?.q0()
                    FileUtils.copyInputStreamToFile(stream, file)
                }
            }
            // Closed outside runCatching, so the response is released even when a failure was
            // caught.
            response?.close()
        }
        return file
    }
}
