package app.binding;

import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds one web view, set once by the constructor.
 */
public final class WebViewBinding implements ViewBinding {
  public final WebView webView;

  public WebViewBinding(WebView webView) {
    this.webView = webView;
  }
}
