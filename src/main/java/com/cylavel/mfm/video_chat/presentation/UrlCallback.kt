package com.cylavel.mfm.video_chat.presentation

import android.net.Uri

/**
 * A web page handler that takes the app's own links (mfm://...), such as the DocuSign page's
 * redirect when the member is done, and hands them to [onUrl] instead of loading them.
 */
internal class UrlCallback(private val onUrl: (String) -> Unit) : (String) -> Boolean {
    override fun invoke(url: String): Boolean {
        if (Uri.parse(url).scheme != "mfm") return false
        onUrl(url)
        return true
    }
}
