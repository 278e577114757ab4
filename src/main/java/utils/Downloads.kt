package utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.text.TiffConverter
import com.cylavel.mfm.PdfViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Downloads the PDF at [url] and opens it (see [openDownload]). */
fun Fragment.openPdf(url: String) = openDownload(url, null, "application/pdf")

/**
 * Downloads [url] with the WebView's cookies (the PDF loader's FileDownloader) into the cache's
 * downloads folder as [fileName] (else the URL's last segment), a TIFF image as a PNG, and opens
 * it in the app the user has for [mimeType]. A link that is no http(s) address (mail, phone) opens
 * as it is. [onFailure] runs when the file can't be fetched or no app opens it.
 */
fun Fragment.openDownload(url: String, fileName: String?, mimeType: String, onFailure: () -> Unit = {}) {
    val context = requireContext().applicationContext
    val link = Uri.parse(url)
    if (link.scheme != "http" && link.scheme != "https") {
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, link)) }.onFailure { onFailure() }
        return
    }
    val loader = ViewModelProvider(requireActivity())[PdfViewModel::class.java].pdfLoader
    lifecycleScope.launch {
        val downloaded = loader.downloadFile(url) ?: return@launch onFailure()
        val name = File(fileName?.takeIf { it.isNotBlank() } ?: link.lastPathSegment ?: "download").name
        val (file, type) = withContext(Dispatchers.IO) {
            runCatching {
                val converted = TiffConverter.convertTiffToPng(downloaded)
                val png = converted != downloaded
                val target = File(File(context.cacheDir, "downloads").apply { mkdirs() }, if (png) name.substringBeforeLast('.') + ".png" else name)
                converted.copyTo(target, overwrite = true)
                converted.delete()
                target to if (png) "image/png" else mimeType
            }.getOrNull()
        } ?: return@launch onFailure()
        val shared = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(shared, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            onFailure()
        }
    }
}
