/*
 * Hosts a WebView page, sends new-window requests to another screen and loads pages named by deep
 * links, whose title feeds the view-model title shown in the action bar.
 */
package com.cylavel.mfm.web

import android.os.Bundle
import android.os.Message
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import bundles.putCastParcelable
import com.cylavel.mfm.menu.MenuViewModel
import com.cylavel.mfm.user_settings.json.UrlType
import com.cylavel.ofxclmobile.catholicfcu.R
import util.collectFlow as collectWhenStarted

class ExternalWebPageFragment : RootWebPageFragment() {
    private val menuViewModel: MenuViewModel by activityViewModels()

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, message: Message?): Boolean {
        if (super.onCreateWindow(view, isDialog, isUserGesture, message)) return true

        // Runs only when the base class declines the window; the message is passed on under
        // RESULT_MESSAGE, and returning true marks the request handled.
        findNavController().navigate(
            R.id.destination_ofm_tab,
            bundleOf("RESULT_MESSAGE" to message)
        )
        return true
    }

    override fun postViewCreated() {
        val binding = viewBinding
        collectWhenStarted(rootWebPageViewModel.title) { title ->
            (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.title = title
        }
        menuViewModel.deeplinkState.observe(viewLifecycleOwner) { deeplinkData ->
            deeplinkData?.let { deepLinkUri ->
                if (UrlType.EXTERNALWEB.name.equals(deepLinkUri.first.host, ignoreCase = true)) {
                    // requireArguments throws when arguments are null, so an empty Bundle is set
                    // first.
                    if (arguments == null) {
                        arguments = Bundle()
                    }
                    requireArguments().putCastParcelable("DEEP_LINK", deepLinkUri.first)

                    rootWebPageViewModel.mutableTitle.value = deepLinkUri.first.getQueryParameter("title")
                    binding.webView.clearHistory()
                    // Without a url parameter, the new title and cleared history stay but nothing
                    // loads.
                    val url = deepLinkUri.first.getQueryParameter("url") ?: return@let
                    // The session goes only to the user's web site, not to any address a link names.
                    val ownSite = url.startsWith(rootWebPageViewModel.userSettings.webBaseUrl.removeSuffix("/") + "/")
                    binding.webView.loadUrl(
                        url,
                        if (ownSite) OfmWebViewHelper.WebViewSessionManager.createHeaders(rootWebPageViewModel.session) else emptyMap()
                    )
                }
            }

        }
    }
}
