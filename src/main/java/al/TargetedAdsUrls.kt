package al

import android.content.Context
import android.content.res.Configuration
import app.text.TemplateFormatKt
import app.touch.EdgeRegion
import java.util.Locale

/**
 * The targeted-ads config URL with the device's "${...}" placeholders filled in (see
 * [deviceValues]), so the ad server can pick campaigns for this device.
 */
fun buildTargetedAdsUrl(context: Context, url: String): String =
    TemplateFormatKt.format(url, deviceValues(context))

/**
 * A banner's URL or HTML template with the device's placeholders and the banner's own filled in:
 * "${position}" (top or bottom) and "${height}" (the banner's height in dp). Null for null.
 */
fun buildFullUrl(context: Context, url: String?, position: EdgeRegion, heightPx: Int): String? {
    if (url == null) return null
    val density = context.resources.displayMetrics.density
    val values = deviceValues(context) + mapOf(
        "position" to position.name.lowercase(Locale.ROOT),
        "height" to Math.round(heightPx / density),
    )
    return TemplateFormatKt.format(url, values)
}

/**
 * "${platform}", "${language}", "${orientation}" (portrait or landscape) and the screen size in
 * dp, "${screenWidth}" and "${screenHeight}".
 */
private fun deviceValues(context: Context): Map<String, Any> {
    val configuration = context.resources.configuration
    return mapOf(
        "platform" to "android",
        "language" to Locale.getDefault().language,
        "orientation" to if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait",
        "screenWidth" to configuration.screenWidthDp,
        "screenHeight" to configuration.screenHeightDp,
    )
}
