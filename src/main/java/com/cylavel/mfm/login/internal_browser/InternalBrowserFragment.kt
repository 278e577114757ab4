/*
 * Hosts a sign-in link in a WebView and reports page progress to the activity-scoped
 * SignInViewModel. onViewCreated wires the WebView client, a chrome client for new windows and the
 * JavaScript bridges. It then loads a stub page that writes an init config into local storage and
 * redirects to the link. Page loads, load errors and the page's appInitialized call all end in
 * reloadIfVisible, and WebViewSessionManager pauses, resumes and destroys the WebView along with
 * the fragment.
 */
package com.cylavel.mfm.login.internal_browser

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.cylavel.mfm.databinding.FragmentInternalBrowserBinding
import com.cylavel.mfm.login.SignInViewModel
import com.cylavel.mfm.login.onPageLoaded
import com.cylavel.mfm.login.onUserLockout
import com.cylavel.mfm.login.onWizardComplete
import com.cylavel.mfm.login.openUrl
import com.cylavel.mfm.web.OfmWebViewClient
import com.cylavel.mfm.web.OfmWebViewModel
import com.cylavel.mfm.web.OfmWebViewHelper.WebViewSessionManager
import com.cylavel.mfm.web.OfmWebViewSetup
import com.cylavel.ofxclmobile.catholicfcu.R
import json.toJsonString
import kotlinx.coroutines.launch
import org.json.JSONObject
import viewbinding.viewLifecycleProperty

class InternalBrowserFragment :
    HiltInternalBrowserFragment(R.layout.fragment_internal_browser) {

    private val viewModel by activityViewModels<SignInViewModel>()

    /**
     * Must be set before onViewCreated, which passes it to the WebView setup; the same holds for
     * installationId, which the client and the init config read there.
     */
    lateinit var userAgent: String

    /** Instances of [InternalBrowserClient] require this. */
    lateinit var installationId: String

    private val viewBinding by viewLifecycleProperty { FragmentInternalBrowserBinding.bind(it.requireView()) }

    companion object {
        /**
         * Does nothing while the fragment is hidden; otherwise calls onPageLoaded once now and
         * once more from a Runnable posted to the WebView, which runs on the UI thread after work
         * already queued there.
         */
        private fun reloadIfVisible(fragment: InternalBrowserFragment) {
            if (!fragment.isVisible) return
            fragment.viewModel.onPageLoaded()
            fragment.viewBinding.internalBrowserWebview.post {
                fragment.viewModel.onPageLoaded()
            }
        }
    }

    override fun onDestroyView() {
        WebViewSessionManager.destroy(viewBinding.internalBrowserWebview)
        super.onDestroyView()
    }

    override fun onPause() {
        // The WebView is paused before the session manager is told, and resume runs in the reverse
        // order.
        viewBinding.internalBrowserWebview.onPause()
        WebViewSessionManager.pause(requireContext(), listOf(viewBinding.internalBrowserWebview))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.internalBrowserWebview.onResume()
        WebViewSessionManager.resume(requireContext(), listOf(viewBinding.internalBrowserWebview))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load callback and the error-reload callback both go to reloadIfVisible.
        viewBinding.internalBrowserWebview.webViewClient = InternalBrowserClient(
            { reloadIfVisible(this) },
            { reloadIfVisible(this) }
        )

        // When a page opens a new window, its URL goes to openUrl with true as the second
        // argument.
        viewBinding.internalBrowserWebview.webChromeClient = LinkWindowChromeClient {
            viewModel.openUrl(it, true)
        }

        with(viewBinding.internalBrowserWebview) {
            OfmWebViewSetup.configure(this, requireActivity(), userAgent)
            addJavascriptInterface(JsInterface(), "AndroidAppJsInterface")
            // The page's "ast.*" calls, bound to the same interface.
            JsBridgeClient().configure(this)
        }

        // Without a linkUrl argument the WebView is set up but nothing is loaded.
        val linkUrl = arguments?.getString("linkUrl") ?: return
        // Only the installation id is filled in; the !! throws if serialising returns null.
        val startData = OfmWebViewModel.InitConfig(
            OfmWebViewModel.InitConfig.AuthParams(
                null,
                null,
                installationId
            )
        ).toJsonString()!!

        // Stores the init config in local storage, then navigates to the link.
        viewBinding.internalBrowserWebview.loadDataWithBaseURL(
            linkUrl, """<script type='text/javascript'>
               window.localStorage.setItem('ast.orpheus.app.init-config', '$startData');
               window.location.replace(${JSONObject.quote(linkUrl)});
           </script>""".trimIndent(), "text/html", "UTF-8", null
        )
    }

    @Keep
    inner class JsInterface {
        @JavascriptInterface
        @Keep
        fun appInitialized() = reloadIfVisible(this@InternalBrowserFragment)

        @JavascriptInterface
        @Keep
        fun handleUserLockout() {
            // The lockout work runs on the view model's IO dispatcher in viewModelScope, which
            // belongs to the activity-scoped view model rather than to this fragment's view.
            viewModel.viewModelScope.launch(viewModel.dispatcherProvider.io()) {
                viewModel.onUserLockout()
            }
        }

        @JavascriptInterface
        @Keep
        fun handleWizardComplete() {
            viewModel.onWizardComplete()
        }
    }

    inner class InternalBrowserClient(urlLoadCallback: () -> Unit, errorReloadCallback: () -> Unit) : OfmWebViewClient(
        installationId,
        true,
        urlLoadCallback,
        errorReloadCallback,
        OpenLinkHandler(this@InternalBrowserFragment)
    ) {
        init {
            addHandler(InternalBrowserRequestHandler())
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError?
        ) {
            // Both error overrides run the base handling first, then report through
            // reloadIfVisible just as a finished load does.
            super.onReceivedError(view, request, error)
            reloadIfVisible(this@InternalBrowserFragment)
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            reloadIfVisible(this@InternalBrowserFragment)
        }
    }
}
