/*
 * Web client for the DocuSign page that, when constructed, registers the given URL callback,
 * wrapped in UrlCallback, as a handler.
 */
package com.cylavel.mfm.video_chat.presentation

import com.cylavel.mfm.web.OfmWebViewClient

internal class DocuSignWebViewClient(installationId: String, onUrl: (String) -> Unit)
    : OfmWebViewClient(installationId, true, null, null, null) {

    init {
        addHandler(
            UrlCallback(onUrl)
        )
    }
}
