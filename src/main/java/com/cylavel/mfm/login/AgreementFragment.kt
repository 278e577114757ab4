/*
 * Shows the sign-in agreement in a WebView loaded from the login activity's agreement path, with
 * accept and decline buttons below it. The fragment ties the WebView to its own lifecycle by
 * passing it to the session manager on pause, on resume and when the view is destroyed. It also
 * tells the activity-scoped sign-in view model when the page reaches full progress.
 */
package com.cylavel.mfm.login

import accessibility.ViewAccessibility
import bam.ClickHandler
import actions.ViewAction
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.activityViewModels
import com.cylavel.mfm.databinding.FragmentAgreementBinding
import com.cylavel.mfm.web.OfmWebViewClient
import com.cylavel.mfm.web.OfmWebViewHelper
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.onClick
import extensions.openUrl
import extensions.setInsetListeners
import fragments.AgreementDownloadListener
import fragments.BaseFragment
import fragments.DefaultDownloadListener
import viewbinding.viewBinding

class AgreementFragment : BaseFragment(R.layout.fragment_agreement) {
	/**
	 * Scoped to the host activity, so the same instance is shared with that activity and with any
	 * other fragment that requests it there.
	 */
	private val signInViewModel by activityViewModels<SignInViewModel>()
	@JvmField val signInViewModelLazy = activityViewModels<SignInViewModel>()
	private val viewBinding by viewBinding { fragment ->
		FragmentAgreementBinding.bind(fragment.requireView())
	}

	/**
	 * Must be assigned before onViewCreated runs, because building AgreementWebViewClient there
	 * reads it; reading it while unset throws UninitializedPropertyAccessException.
	 */
	lateinit var installationId: String

	override fun onDestroyView() {
		OfmWebViewHelper.WebViewSessionManager.destroy(viewBinding.agreementWebView)
		super.onDestroyView()
	}

	override fun onPause() {
		viewBinding.agreementWebView.apply {
			onPause()
			OfmWebViewHelper.WebViewSessionManager.pause(requireContext(), listOf(this))
		}
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		viewBinding.agreementWebView.apply {
			onResume()
			OfmWebViewHelper.WebViewSessionManager.resume(requireContext(), listOf(this))
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		viewBinding.apply {
			ViewAccessibility.setHeading(title, true)

			agreementWebView.apply {
				settings.allowFileAccess = true
				val agreementClient = AgreementWebViewClient()
				setDownloadListener(DefaultDownloadListener(this@AgreementFragment))
				webViewClient = agreementClient
				webChromeClient = object : WebChromeClient() {
					override fun onProgressChanged(view: WebView, newProgress: Int) {
						// The page has finished loading
						if (newProgress == 100) {
							signInViewModel.loadComplete()
							// loadComplete is reported either way, but relayout is only requested
							// while the fragment is visible.
							if (this@AgreementFragment.isVisible) {
								viewBinding.agreementWebView.requestLayout()
							}
						}
					}
				}

				// Replaces the download listener set above
				setDownloadListener(AgreementDownloadListener(this@AgreementFragment))
				declineButton.onClick(null, ViewAction(this@AgreementFragment, 1))

				acceptButton.setOnClickListener(ClickHandler(this@AgreementFragment, 1))

				contentPanel.setInsetListeners(divider)

				// The host must be LoginActivity, or this cast throws ClassCastException.
				loadUrl((requireActivity() as LoginActivity).iwsSettings.agreementPath)
			}
		}
	}

	inner class AgreementWebViewClient : OfmWebViewClient(
		installationId,
		true,
		null,
		null,
		{ this@AgreementFragment.openUrl(it) },
	)
}
