/*
 * Groups the DocuSign page's back button, loading indicator and WebView. The root is not stored;
 * it is taken from the back button's parent.
 */
package databinding

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/** View binding of layout/fragment_video_chat_docu_sign (made by DocuSignBindingFactory). */
class FragmentVideoChatDocuSignBinding(
    val docuSignBackButton: ImageView,
    val docuSignPageLoadingProgress: CircularProgressIndicator,
    val docuSignWebView: WebView,
) : ViewBinding {
    /**
     * The cast fails when the back button has no parent View.
     */
    override fun getRoot(): View = docuSignBackButton.parent as View
}
