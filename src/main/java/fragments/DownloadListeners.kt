package fragments

import android.webkit.DownloadListener
import androidx.fragment.app.Fragment
import extensions.openUrl

/** A download from a page of [fragment] (a file link) is opened outside the app. */
open class DefaultDownloadListener(private val fragment: Fragment) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        fragment.openUrl(url)
    }
}

/** A download from the agreement page (the agreement as a file) is opened outside the app. */
class AgreementDownloadListener(fragment: Fragment) : DefaultDownloadListener(fragment)
