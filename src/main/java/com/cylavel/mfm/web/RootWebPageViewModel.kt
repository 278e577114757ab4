package com.cylavel.mfm.web

import androidx.lifecycle.ViewModel
import app.di.UserRepository
import com.cylavel.mfm.user_settings.json.WebOpenInAppUrlPattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * View model of the root web page: the configured root web URL, the installation's device id and
 * the signed-in user's repository, from which come the web settings and the web session the pages
 * are loaded with.
 */
class RootWebPageViewModel(
    private val rootWebUrl: String,
    private val deviceId: String,
    private val userRepository: UserRepository,
) : ViewModel() {

    /** The user's web settings: the web pages' base URL and the links opened in the page itself. */
    class UserWebSettings(
        val webBaseUrl: String,
        val webOpenInAppUrlPatterns: List<WebOpenInAppUrlPattern>,
    )

    /** From the user settings of the sign-in; the IWS config's root web URL before they load. */
    val userSettings: UserWebSettings
        get() = userRepository.initialSettings.let {
            UserWebSettings(it?.webBaseUrl ?: rootWebUrl, it?.webOpenInAppUrlPatterns.orEmpty())
        }

    /** The web session of the sign-in as a cookie ("WebSessionId=<id>"); null when there is none. */
    val session: String?
        get() = userRepository.webSessionId?.let { "WebSessionId=$it" }

    /** The installation id the page's client sends (OfmWebViewClient). */
    val webViewClientConfig: String
        get() = deviceId

    /** What ResultUtils.attach sets on the page's WebView: the session on the web base URL. */
    val webViewConfig: ResultUtils.WebViewConfig
        get() = ResultUtils.WebViewConfig(userSettings.webBaseUrl, session)

    /** The title of the page shown (the WebView's), for the location rationale. */
    val pageTitle = MutableStateFlow<String?>(null)
    val pageTitleFlow: Flow<String?> = pageTitle

    /** The title the page's opener gives it (an outside page's "title"), shown as the screen's title. */
    val mutableTitle = MutableStateFlow<String?>(null)
    val title: StateFlow<String?> = mutableTitle
}
