/*
 * Picks at most one top and one bottom banner ad for the login screen and builds a WebView-based
 * view for each. loadConfig fills configState from a debug asset, from the IWS timeout config, or
 * from a remotely fetched XML config. configState, closedBanners and positionFilter are combined
 * so that any change to them reruns findBanner for both edges. Each matching campaign is inflated
 * into a fresh view by createBannerView, whose close button writes back into closedBanners and so
 * triggers another pass.
 */
package com.cylavel.mfm.targeted_ads

import al.buildFullUrl
import al.buildTargetedAdsUrl
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.di.MfmStorage
import app.di.XmlNode
import app.text.MainThread
import app.text.FormatUtilsKt.selectObject
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.cylavel.mfm.web.OfmWebViewClient
import com.cylavel.mfm.web.OfmWebViewHelper
import com.cylavel.mfm.web.OfmWebViewSetup
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.apache.commons.io.IOUtils
import org.apache.commons.lang3.ObjectUtils
import org.slf4j.LoggerFactory
import app.touch.EdgeRegion
import app.touch.MoveTouchListener
import yd.dpToPx
import yd.onClick
import app.config.CampaignsConfig
import app.config.IwsConfigHolder
import app.config.AppConfig.TargetedAds

class TargetedAdsViewModel(
    private val context: Context,
    private val externalScope: CoroutineScope,
    private val iwsSettings: IwsConfigHolder,
    private val okHttpClient: OkHttpClient,
    private val mfmStorage: MfmStorage,
    private val baseUrl: String,
    private val userAgent: String,
) : ViewModel() {
    private val logger = LoggerFactory.getLogger(TargetedAdsViewModel::class.java)

    private val adViewIds =
        listOf(
            R.id.adTopView,
            R.id.adBottomView,
        )

    /**
     * Holds ("login", edge) pairs for banners the user closed. It is replaced with a new set
     * rather than mutated, because a StateFlow emits only when the assigned value differs from the
     * current one.
     */
    val closedBanners = MutableStateFlow<Set<Pair<String, EdgeRegion>>>(emptySet())

    /**
     * Starts as null, which is neither ALL nor an edge, so both edges are considered until the
     * filter is set.
     */
    val positionFilter: MutableStateFlow<EdgeRegion?> = MutableStateFlow(null)

    class SelectedBanner(
        val campaign: TargetedAds.TargetedAd,
        val position: EdgeRegion,
        val content: String?,
    )

    /**
     * Stays null until loadConfig succeeds or falls back, and a null config yields no banners.
     */
    private val configState = MutableStateFlow<TargetedAds?>(null)

    /**
     * Only the config is passed on. closedBanners and positionFilter are combined in just so that
     * a change to either re-emits it. All three are StateFlows with initial values, so this emits
     * as soon as it is collected.
     */
    private val banners =
        combine(configState, closedBanners, positionFilter) { config, _, _ ->
            config
        }

    /**
     * Each emission inflates a brand-new view, so observers must swap out the previous one.
     * topBanner and bottomBanner each call asLiveData separately, so they collect independently.
     */
    val topBanner: LiveData<View?> =
        banners.asLiveData().map {
            it?.findBanner(EdgeRegion.TOP)?.createBannerView()
        }

    val bottomBanner: LiveData<View?> =
        banners.asLiveData().map {
            it?.findBanner(EdgeRegion.BOTTOM)?.createBannerView()
        }

    /**
     * Returns the first campaign in list order that passes every check, or null. The position,
     * filter and closed tests come first, then screens, orientation, content presence, screen size
     * and finally login screen plus alignment.
     */
    private fun TargetedAds.findBanner(position: EdgeRegion): SelectedBanner? {
        for (campaign in campaigns) {
            // A campaign is looked at only while positionFilter is neither ALL nor this edge and
            // the ("login", edge) banner has not been closed.
            if (positionFilter.value != EdgeRegion.ALL &&
                positionFilter.value != position &&
                Pair("login", position) !in closedBanners.value
            ) {
                run filter_campaigns@{
                    if (campaign.screens.isNullOrBlank()) return@filter_campaigns

                    // A missing or unrecognised orientation string is treated as ANY, so it passes
                    // both orientation checks.
                    val orientation =
                        Orientation.values().firstOrNull { it.name.equals(campaign.orientation, ignoreCase = true) }
                            ?: Orientation.ANY
                    if (orientation == Orientation.LANDSCAPE &&
                        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    ) {
                        return@filter_campaigns
                    }
                    if (orientation == Orientation.PORTRAIT &&
                        context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                    ) {
                        return@filter_campaigns
                    }

                    val banner: String? = campaign.html
                    val banner2: String? = campaign.htmlTemplate

                    // A campaign needs a URL (its own or adUrl) or inline HTML or a
                    // template.
                    if (campaign.adUrl == null && adUrl == null && banner == null && banner2 == null) {
                        return@filter_campaigns
                    } // no ads to display
                    // The limits are converted with dpToPx and compared against the system
                    // display's raw pixel size. For example, a campaign whose maxScreenHeight
                    // converts to fewer pixels than heightPixels is skipped.
                    val canvas = Resources.getSystem().displayMetrics
                    if (campaign.maxScreenHeight != null && canvas.heightPixels > dpToPx(campaign.maxScreenHeight.toInt())) {
                        return@filter_campaigns
                    }
                    if (campaign.minScreenHeight != null && canvas.heightPixels < dpToPx(campaign.minScreenHeight.toInt())) {
                        return@filter_campaigns
                    }
                    if (campaign.maxScreenWidth != null && canvas.widthPixels > dpToPx(campaign.maxScreenWidth.toInt())) {
                        return@filter_campaigns
                    }
                    if (campaign.minScreenWidth != null && canvas.widthPixels < dpToPx(campaign.minScreenWidth.toInt())) {
                        return@filter_campaigns
                    }

                    // For example, screens "home, Login" matches, because each comma-separated
                    // entry is trimmed and compared case-insensitively.
                    val displaysInLogin =
                        campaign.screens
                            .split(",")
                            .any { it.trim().equals("login", ignoreCase = true) }
                    if (displaysInLogin) {
                        // An unknown or missing alignment becomes ALL, which matches both edges.
                        val pos =
                            EdgeRegion.values().firstOrNull { it.name.equals(campaign.alignment, ignoreCase = true) }
                                ?: EdgeRegion.ALL
                        if (pos == EdgeRegion.ALL || pos == position) {
                            // The campaign's own adUrl wins over the config-level adUrl. content
                            // is null when both are null, which is allowed when inline HTML or a
                            // template exists.
                            return SelectedBanner(campaign, position, ObjectUtils.firstNonNull(campaign.adUrl, adUrl))
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns 64 dp in pixels when height is missing or any step throws. For example, "abc" fails
     * toFloat and falls back to 64 dp.
     */
    private fun TargetedAds.TargetedAd.bannerHeightPixels(): Int {
        if (height == null) {
            return dpToPx(64)
        }
        val isPercent =
            try {
                height.endsWith("%")
            } catch (e: Throwable) {
                logger.warn(e.message, e)
                return dpToPx(64)
            }
        return try {
            val h =
                if (isPercent) {
                    // For example, "25%" is taken as a quarter of the screen height in dp.
                    percentOfScreenHeightInDp(height)
                } else {
                    height.toFloat()
                }
            var h2 = dpToPx(h)
            if (closeButton) {
                // Only the bounds of the close button image are decoded
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeResource(context.resources, R.drawable.ad_close_button, options)
                // When a close button is shown, the banner is at least as tall as the close
                // image's decoded pixel height.
                h2 =
                    ObjectUtils.max(
                        h2,
                        Point(options.outWidth, options.outHeight).y,
                    )
            }
            h2
        } catch (e: Throwable) {
            logger.warn(e.message, e)
            dpToPx(64)
        }
    }

    /**
     * For example, 1920 px at density 3 gives 640 dp, and "25%" then yields 160 dp. A malformed
     * number such as "x%" returns 0, so the banner height then comes only from dpToPx(0) or the
     * close button.
     */
    private fun percentOfScreenHeightInDp(value: String): Float {
        val screenHeight: Float
        val bannerHeightPercent: Float
        try {
            val bannerHeightInPercents = value.substring(0, value.length - 1)
            val displayMetrics = context.resources.displayMetrics
            screenHeight = displayMetrics.heightPixels / displayMetrics.density
            bannerHeightPercent = bannerHeightInPercents.toFloat()
        } catch (e: Throwable) {
            logger.warn(e.message, e)
            return 0f
        }
        return screenHeight * bannerHeightPercent / 100
    }

    /**
     * The inflated layout has no parent. bannerHeightPixels is evaluated anew on each call here,
     * up to three times per view.
     */
    private fun SelectedBanner.createBannerView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ad_banner, null)
        val webView = view.findViewById<WebView>(R.id.adBannerWebView)!!
        val settings = webView.settings
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.userAgentString = userAgent
        OfmWebViewSetup.configure(webView)
        // A colour of 0 is fully transparent, so the banner area shows what lies behind it.
        webView.setBackgroundColor(0)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.setOnTouchListener(MoveTouchListener())
        webView.layoutParams.height = campaign.bannerHeightPixels()
        webView.webViewClient = OfmWebViewClient(baseUrl)

        // htmlTemplate takes precedence over html.
        val displayedCampaign =
            if (campaign.htmlTemplate != null) {
                buildFullUrl(context, campaign.htmlTemplate, position, campaign.bannerHeightPixels())
            } else {
                campaign.html
            }

        // With no usable inline markup, the ad URL (or the content from findBanner) is loaded,
        // with the session header from OfmWebViewHelper added to the request.
        if (displayedCampaign.isNullOrEmpty()) {
            webView.loadUrl(
                buildFullUrl(
                    context,
                    ObjectUtils.firstNonNull(campaign.adUrl, content),
                    position,
                    campaign.bannerHeightPixels(),
                )!!,
                OfmWebViewHelper.injectWebViewSessionHeader(baseUrl),
            )
        } else {
            // With a null base URL, relative links in the inline HTML have no site to resolve
            // against.
            webView.loadDataWithBaseURL(null, displayedCampaign, "text/html", "UTF-8", null)
        }

        webView.contentDescription =
            context.resources.getString(
                selectObject(R.string.descriptionTopAd, R.string.descriptionBottomAd, position == EdgeRegion.TOP),
            )

        val closeButton = view.findViewById<View>(R.id.adBannerCloseButton)!!

        if (campaign.closeButton) {
            // Closing adds this edge to closedBanners, which re-runs banner selection. Adding a
            // pair that is already present gives an equal set, so nothing is emitted.
            closeButton.onClick(null) {
                val pairToRemove = Pair("login", position)
                closedBanners.value = closedBanners.value.toMutableSet().also { it.add(pairToRemove) }
            }

            closeButton.contentDescription =
                context.resources.getString(
                    if (position == EdgeRegion.TOP) R.string.descriptionCloseTopAd else R.string.descriptionCloseBottomAd,
                )
        } else {
            // Campaigns without closeButton hide the button entirely.
            closeButton.visibility = View.GONE
        }

        return view
    }

    /**
     * sourceUrl and sourceContent carry the result of a previous fetch, and the initial call
     * passes null for both. When the built URL differs from sourceUrl, the config is fetched and
     * this method calls itself with the URL and body. On that second pass the URLs match, so the
     * body is parsed instead.
     */
    private fun loadConfig(
        sourceUrl: String?,
        sourceContent: String?,
    ) {
        // The debug flag overrides every other source.
        if (mfmStorage.getBoolean("debugTargetedAdsEnabled") == true) {
            val assets = context.assets
            var content = ""
            var stream: InputStream? = null
            try {
                stream = assets.open("debug_targeted_ads_config.xml")
                content = IOUtils.toString(stream, Charsets.UTF_8)
            } catch (e: IOException) {
                // a missing debug config is parsed as an empty one
            } finally {
                IOUtils.closeQuietly(stream)
            }
            configState.value = TargetedAds(CampaignsConfig(XmlNode.parseString(content)))
            return
        }

        // Without a timeout config, configState is left unchanged, null on first load, so no
        // banners appear.
        if (!iwsSettings.hasTimeout) return

        val config = iwsSettings.timeoutConfig
        // A config without configUrl is used directly as the banner source.
        if (config?.configUrl == null) {
            configState.value = config
            return
        }

        val currentUrl = buildTargetedAdsUrl(context, config.configUrl)
        if (currentUrl != sourceUrl) {
            externalScope.launch {
                var response: Response? = null
                try {
                    response =
                        FirebasePerfOkHttpClient.execute(
                            okHttpClient.newCall(Request.Builder().url(currentUrl).build()),
                        )
                    val content = response.body?.string()
                    // A response without a body leaves configState as it was.
                    if (content != null) {
                        loadConfig(currentUrl, content)
                    }
                } catch (e: Throwable) {
                    logger.error(e.message, e)
                    // Network or recursive failures fall back to the IWS config, which is posted
                    // to the main thread's handler.
                    MainThread.handler.post {
                        configState.value = config
                    }
                } finally {
                    response?.closeQuietly()
                }
            }
            return
        } else {
            try {
                configState.value =
                    ObjectUtils.firstNonNull(
                        TargetedAds(CampaignsConfig(XmlNode.parseString(sourceContent))),
                        iwsSettings.timeoutConfig,
                    )!!
                return
            } catch (e: Throwable) {
                logger.error(e.message, e)
                configState.value = iwsSettings.timeoutConfig
                return
            }
        }
    }

    init {
        // Passing no previous URL sends a configured remote source down the fetch path.
        loadConfig(null, null)
    }
}
