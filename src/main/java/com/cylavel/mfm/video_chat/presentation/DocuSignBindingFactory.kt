/*
 * Builds the DocuSign screen's view binding from a fragment's already-inflated view by looking up
 * each required child by ID in a fixed order. The scroll container and the title are only checked
 * for presence. The back button, progress indicator and web view are passed into the binding. The
 * first lookup that fails ends the chain, and the resource name of that ID is reported in a
 * NullPointerException.
 */
package com.cylavel.mfm.video_chat.presentation

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.cylavel.ofxclmobile.catholicfcu.R
import databinding.FragmentVideoChatDocuSignBinding

internal class DocuSignBindingFactory : (Fragment) -> FragmentVideoChatDocuSignBinding {
    override fun invoke(fragment: Fragment): FragmentVideoChatDocuSignBinding {
        // Holds the ID currently being checked, so after a failed lookup it names the first
        // missing view rather than a later one.
        var resourceId: Int
        // requireView throws IllegalStateException if the fragment has no view yet or its view has
        // already been destroyed.
        val view = fragment.requireView()
        resourceId = R.id.content
        if (view.findViewById<NestedScrollView>(R.id.content) != null) {
            resourceId = R.id.docuSignBackButton
            val id2 = R.id.docuSignBackButton
            val dismissImageView: ImageView? = view.findViewById<ImageView?>(id2)
            if (dismissImageView != null) {
                resourceId = R.id.docuSignPageLoadingProgress
                val licensesPageLoadingProgress: CircularProgressIndicator? =
                    view.findViewById<CircularProgressIndicator?>(resourceId)
                if (licensesPageLoadingProgress != null) {
                    resourceId = R.id.docuSignTitle
                    if (view.findViewById<TextView?>(resourceId) != null) {
                        resourceId = R.id.docuSignWebView
                        val id4 = R.id.docuSignWebView
                        val webView: WebView? = view.findViewById<WebView?>(id4)
                        if (webView != null) {
                            // The root view is required to be a ConstraintLayout
                            view as ConstraintLayout
                            return FragmentVideoChatDocuSignBinding(
                                dismissImageView,
                                licensesPageLoadingProgress,
                                webView
                            )
                        }
                    }
                }
            }
        }
        // Example: if only the web view is missing, resourceId is docuSignWebView here, and its
        // full resource name goes into the message.
        val missingId = view.resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
