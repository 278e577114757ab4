/*
 * Hosts a WebView page and shows an error layout when loading fails. It also sends PDF downloads
 * to loadPdf, handles the page's geolocation prompts, and steps back through web history. Call
 * order matters: activityResultRegistry must be set before onCreate, onCreate builds the location
 * permission observer, and onViewCreated wires the WebView clients, download listener and dialog
 * result listeners before calling postViewCreated. A geolocation prompt is stored in the view
 * model and emitted as a Rationale event, which opens a dialog. The dialog's answer returns
 * through handleFragmentResult, which answers the stored callback and, if needed, requests the
 * system location permission.
 */
package com.cylavel.mfm.web

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultRegistry
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.cylavel.mfm.databinding.FragmentWebpageBinding
import com.cylavel.mfm.user_settings.json.WebOpenInAppUrlPattern
import com.cylavel.ofxclmobile.catholicfcu.R
import viewbinding.viewBinding
import events.Event
import common.Values.choose
import strings.getStringWithParameters
import util.collectFlow as collectWithLifecycle
import utils.openPdf
import yd.setOnSingleClickListener
import java.util.regex.Pattern

abstract class RootWebPageFragment : BaseWebPageFragment(R.layout.fragment_webpage) {

    /**
     * Read in onCreate, so it must be assigned before onCreate runs or the lateinit access throws.
     */
    lateinit var activityResultRegistry: ActivityResultRegistry

    /**
     * Built in onCreate from activityResultRegistry; its launcher shows the system prompt when
     * observeLocationPermissions gets a Request event.
     */
    private lateinit var locationPermissionContractLifecycleObserver: LocationPermissionContractLifecycleObserver

    /**
     * Assigned in onViewCreated. onDestroy checks isInitialized before using it, while
     * handleBackPressed reads it directly and relies on onViewCreated having run.
     */
    private lateinit var webView: WebView

    internal val webpageViewModel by viewModels<WebPageViewModel>()
    val viewBinding: FragmentWebpageBinding by viewBinding { FragmentWebpageBinding.bind(it.requireView()) }
    val rootWebPageViewModel by viewModels<RootWebPageViewModel>()
    private val locationPermissionsViewModel by viewModels<WebLocationPermissionsViewModel>()

    /**
     * Handed to the web view client. If there is no view or the view lifecycle is below RESUMED,
     * it returns before changing anything, so the error texts are only set on a resumed screen.
     */
    internal val onError = fun() {
        if (view == null) return
        val binding = viewBinding
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        onAnyError()
        binding.webPageFragmentTitleText.setText(R.string.webPageErrorTitle)
        binding.webPageFragmentSubTitleText.setText(R.string.webPageErrorSubTitle)
    }

    /**
     * Same guards as onError, but it fills the error layout with the secure-connection title and
     * subtitle.
     */
    internal val onSecureConnectionError = fun() {
        if (view == null) return
        val binding = viewBinding
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        onAnyError()
        binding.webPageFragmentTitleText.setText(R.string.webPageSecureConnectionErrorTitle)
        binding.webPageFragmentSubTitleText.setText(R.string.webPageSecureConnectionErrorSubTitle)
    }

    /**
     * Request launches the system prompt for coarse and fine location together. Denied opens the
     * denied dialog. Rationale opens the request dialog with swipe, outside touch and close turned
     * off, so the user must answer with a button. The dialogs' results come back under the keys
     * handled in handleFragmentResult.
     */
    private fun observeLocationPermissions(event: LocationPermissionEvent) = when (event) {
        LocationPermissionEvent.Request ->
            locationPermissionContractLifecycleObserver.launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            )

        LocationPermissionEvent.Denied -> findNavController().navigate(
            R.id.permissionDeniedDialog,
            bundleOf(
                "iconResId" to R.drawable.icon_location_big,
                "titleResId" to R.string.permissionLocationDeniedTitle,
                "descriptionResId" to R.string.permissionLocationDeniedDescription,
            )
        )

        is LocationPermissionEvent.Rationale -> findNavController().navigate(
            R.id.permissionRequestDialog,
            bundleOf(
                "iconResId" to R.drawable.icon_location_big,
                "titleResId" to R.string.permissionLocationRequestTitle,
                "descriptionText" to event.message,
                "allowSwipeDown" to false,
                "allowTouchOutside" to false,
                "showCloseButton" to false,
            )
        )
    }

    /**
     * Called for both dialog result keys registered in onViewCreated and branches on requestKey.
     */
    private fun handleFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey == "permissionDeniedKey") {
            // If the app holds either location permission, only origins the WebView stored as not
            // allowed are cleared, so the page can ask again. Otherwise every stored origin
            // decision is dropped. The page is then reloaded through JavaScript either way.
            if (bundle.getBoolean("settingsButtonKey")) {
                val ctx = requireContext()
                val permissions = GeolocationPermissions.getInstance()
                if (
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Forget denied origins so the page can ask again
                    permissions.getOrigins { origins ->
                        origins?.forEach { origin ->
                            permissions.getAllowed(origin) { allowed ->
                                if (allowed == false) permissions.clear(origin)
                            }
                        }
                    }
                } else {
                    permissions.clearAll()
                }
                webView.loadUrl("javascript:window.location.reload(true)")
            }
        } else if (requestKey == "permissionRequestKey") {
            with(locationPermissionsViewModel) {
                // Both flags must agree: allow true and deny false counts as granted, while allow
                // true and deny true counts as refused.
                val isPermissionGranted = bundle.getBoolean("allowButtonKey") &&
                    bundle.getBoolean("denyButtonKey").not()
                val isLocationPermissionGranted =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                // Answers the request stored by onGeolocationPermissionsShowPrompt with its
                // origin, the user's choice and true. If nothing is pending, the dialog result
                // only affects the check below.
                locationPermissionRequest.value
                    ?.also { it.isPermissionGranted.invoke(it.origin, isPermissionGranted, true) }
                // If the user agreed in the dialog but the app holds neither location permission,
                // a Request event is emitted. The collector in onViewCreated then launches the
                // system prompt.
                if (isPermissionGranted && isLocationPermissionGranted.not()) {
                    locationPermissionEvent.value = Event(LocationPermissionEvent.Request)
                }
            }
        }
    }

    /**
     * Inner so it can pass this fragment's view model configs, both error callbacks and loadPdf as
     * the PDF handler to the base client.
     */
    inner class PageWebViewClient : OfmWebViewClient(
        rootWebPageViewModel.webViewClientConfig,
        webpageViewModel.pageConfig,
        onError,
        onSecureConnectionError,
        { loadPdf(it) },
    ) {
        // Turns on the action bar up arrow only when the back-forward index is above 0, the same
        // test handleBackPressed uses. For example, index 0 on the first page hides it.
        // runCatching discards any exception from reaching the activity or action bar.
        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            val fragment = this@RootWebPageFragment
            runCatching {
                val activity = fragment.activity as? AppCompatActivity
                val actionBar = activity?.supportActionBar
                actionBar?.setDisplayHomeAsUpEnabled(view.copyBackForwardList().currentIndex > 0)
            }
        }
    }

    /**
     * Override to load PDFs differently.
     * Called by the download listener and by [PageWebViewClient].
     */
    open fun loadPdf(url: String) {
        openPdf(url)
    }

    /**
     * Shows the error layout in place of the web view.
     */
    open fun onAnyError() {
        // Skipped unless the view is resumed. Hides the progress bar and web view and shows the
        // error layout with its reload button; hideErrorLayout later reverses only the error
        // layout and the web view.
        val binding = viewBinding
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            binding.progressBar.isVisible = false
            binding.webPageFragmentWebView.isVisible = false
            binding.webPageFragmentErrorLayout.isVisible = true
            binding.webPageFragmentReload.isVisible = true
        }
    }

    /**
     * Installed at the end of onViewCreated, after the chrome client; subclasses can return
     * another client.
     */
    open fun getWebViewClient(): WebViewClient {
        return PageWebViewClient()
    }

    open fun postViewCreated() = Unit

    /**
     * Final, so subclasses hook in through postViewCreated. That hook runs after both clients are
     * set but before the reload button gets its listener.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        webView = binding.webPageFragmentWebView
        // getContentIfNotHandled yields null for an event that was already consumed, so collecting
        // the same event again does not open a second dialog or prompt.
        collectWithLifecycle(locationPermissionsViewModel.locationPermissionEventFlow) { event ->
            val locationEvent = event.getContentIfNotHandled()
                ?: return@collectWithLifecycle
            observeLocationPermissions(locationEvent)
        }
        // Passes each page title to the location view model.
        collectWithLifecycle(rootWebPageViewModel.pageTitleFlow, locationPermissionsViewModel::onTitleChanged)
        val w = binding.webPageFragmentWebView
        ResultUtils.attach(requireActivity(), w, rootWebPageViewModel.webViewConfig)
        // Only PDF MIME types are acted on, compared ignoring case; other downloads are ignored.
        // The progress bar is hidden because the PDF is handed to loadPdf.
        w.setDownloadListener { url, _, _, mimeType, _ ->
            if ("application/pdf".equals(mimeType, ignoreCase = true)) {
                binding.progressBar.isVisible = false
                loadPdf(url)
            }
        }
        setFragmentResultListener("permissionDeniedKey") { requestKey, bundle ->
            handleFragmentResult(requestKey, bundle)
        }
        setFragmentResultListener("permissionRequestKey") { requestKey, bundle ->
            handleFragmentResult(requestKey, bundle)
        }
        w.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // For example, progress 60 keeps the bar visible and 100 hides it.
                binding.progressBar.isVisible = newProgress < 100
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Stored in pageTitle, which the geolocation rationale reads for its message.
                rootWebPageViewModel.pageTitle.value = title
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // Forwards to the fragment's open method, whose default returns false, so no
                // chooser is reported as shown.
                return this@RootWebPageFragment.onShowFileChooser(
                    webView,
                    filePathCallback,
                    fileChooserParams
                )
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                return this@RootWebPageFragment.onCreateWindow(
                    view,
                    isDialog,
                    isUserGesture,
                    resultMsg
                )
            }

            override fun onCloseWindow(window: WebView?) {
                this@RootWebPageFragment.onCloseWindow()
            }

            // Stores the origin and callback for handleFragmentResult, then emits a Rationale
            // naming the page title and the location level the app already holds. The when
            // compares PERMISSION_GRANTED with each check in order, so fine wins over coarse. With
            // only coarse granted the text is permissionLocationCoarse, and with neither it is
            // permissionLocationUndefined.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback,
            ) {
                with(locationPermissionsViewModel) {
                    locationPermissionRequest.value = LocationPermissionRequest(origin, callback)
                    val ctx = context
                    val locationType = when (PackageManager.PERMISSION_GRANTED) {
                        ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ->
                            ctx.getString(R.string.permissionLocationFine)

                        ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) ->
                            ctx.getString(R.string.permissionLocationCoarse)

                        else ->
                            ctx.getString(R.string.permissionLocationUndefined)
                    }
                    locationPermissionEvent.value = Event(
                        LocationPermissionEvent.Rationale(
                            ctx.getStringWithParameters(
                                R.string.permissionLocationRequestDescription,
                                mapOf(
                                    "pageTitle" to pageTitle.value,
                                    "locationType" to locationType,
                                )
                            )
                        )
                    )
                }
            }
        })
        w.setWebViewClient(this.getWebViewClient())
        postViewCreated()

        // Hides the error layout, shows the initial loading wrapper and reloads the current page.
        binding.webPageFragmentReload.setOnSingleClickListener(null) {
            hideErrorLayout()
            binding.ofmWebPageInitialLoadingWrapper.isVisible = true
            binding.webPageFragmentWebView.reload()
        }
    }

    /**
     * Loads the link in this web view when the current and the target URL
     * match one of the configured open-in-app patterns.
     */
    open fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        // hitTestResult.extra holds the URL of the touched link. Without it, false is returned and
        // no window is created.
        val extra = view.hitTestResult.extra ?: return false
        // A missing current URL becomes an empty string, so the current pattern is tested against
        // "".
        val currentUrl = view.url ?: ""
        // Pattern.matches needs a pattern to match the whole URL, not just part of it. Both the
        // current and the target pattern of the same entry must match.
        val openInApp = rootWebPageViewModel.userSettings.webOpenInAppUrlPatterns.any { pattern: WebOpenInAppUrlPattern ->
            val current = pattern.current
            val target = pattern.target
            Pattern.matches(choose(".*", current.orEmpty(), current.isNullOrEmpty()), currentUrl) &&
                Pattern.matches(choose(".*", target.orEmpty(), target.isNullOrEmpty()), extra)
        }
        // On a match the link loads in this same view and true is returned; resultMsg is never
        // sent, so no new WebView is attached.
        if (openInApp) {
            view.loadUrl(extra)
            return true
        }
        return false
    }

    open fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        return false
    }

    /**
     * The observer is built with the registry and the view model's result handler, then added to
     * the fragment lifecycle, so the system prompt's answer reaches onPermissionRequestResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationPermissionContractLifecycleObserver = LocationPermissionContractLifecycleObserver(
            activityResultRegistry,
            locationPermissionsViewModel::onPermissionRequestResult,
        )
        lifecycle.addObserver(locationPermissionContractLifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()

        // onDestroy can run without onViewCreated ever having assigned webView, so the check
        // avoids reading an unset lateinit.
        if (::webView.isInitialized) {
            WebViewSessionManager.clear(webView)
        }
    }

    private fun hideErrorLayout() {
        viewBinding.run {
            webPageFragmentErrorLayout.isVisible = false
            webPageFragmentWebView.isVisible = true
        }
    }

    /**
     * Returns true when the web view has history to step back through. It uses goBack when
     * possible and otherwise JavaScript history.back(), and hides the error layout so the previous
     * page shows. It returns false at the first entry so the caller handles the back press.
     */
    override fun handleBackPressed(): Boolean {
        val w = webView
        if (w.copyBackForwardList().currentIndex > 0) {
            // Handle the back button only when the web view has history to go back to.
            if (w.canGoBack()) w.goBack()
            else w.evaluateJavascript("history.back();") {}
            hideErrorLayout()
            return true
        }
        return false
    }
}
