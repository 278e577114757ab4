/*
 * Hides the DocuSign loading indicator once the WebView reports 100 percent progress, and shows it
 * for any lower value.
 */
package com.cylavel.mfm.video_chat.presentation

import android.webkit.WebChromeClient
import android.webkit.WebView
import databinding.FragmentVideoChatDocuSignBinding
import viewutils.ProgressIndicatorUtils

internal class DocuSignChromeClient(private val binding: FragmentVideoChatDocuSignBinding)
    : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        ProgressIndicatorUtils.setVisible(binding.docuSignPageLoadingProgress, newProgress != 100)
    }
}
