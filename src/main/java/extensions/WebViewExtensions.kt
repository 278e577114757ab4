package extensions

import android.webkit.WebView
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlin.jvm.internal.FunctionReference

/**
 * The page script's handlers: names such as "ast.appInitialized" that a page calls, each bound to
 * a method of the JavaScript interface the WebView holds as [JS_INTERFACE].
 */
object WebViewExtensions {
    /** The name the app's JavaScript interface has in the page (WebView.addJavascriptInterface). */
    const val JS_INTERFACE = "AndroidAppJsInterface"

    /**
     * Lets the page call [handler] (a reference to a method of the JavaScript interface, whose
     * receiver is its first parameter) as [name]. The handlers are kept on [view] and defined in
     * each page once it has loaded ([defineJsHandlers]).
     */
    @JvmStatic
    fun addJsHandler(view: WebView, name: String, handler: FunctionReference) {
        @Suppress("UNCHECKED_CAST")
        val handlers = (view.getTag(R.id.webViewJsHandlers) as? Map<String, FunctionReference>).orEmpty()
        view.setTag(R.id.webViewJsHandlers, handlers + (name to handler))
    }

    /** Defines [view]'s handlers in its page: "ast.appInitialized()" calls AndroidAppJsInterface.appInitialized(). */
    @JvmStatic
    fun defineJsHandlers(view: WebView) {
        @Suppress("UNCHECKED_CAST")
        val handlers = view.getTag(R.id.webViewJsHandlers) as? Map<String, FunctionReference> ?: return
        val script = handlers.entries.joinToString("") { (name, handler) ->
            val args = (1 until handler.arity).joinToString(",") { "a$it" }
            "(function(){var o=window,p='$name'.split('.');for(var i=0;i<p.length-1;i++){o=o[p[i]]=o[p[i]]||{};}" +
                "o[p[p.length-1]]=function($args){return $JS_INTERFACE.${handler.name}($args);};})();"
        }
        view.evaluateJavascript(script, null)
    }
}
