package app.binding;

import android.webkit.WebView;

/**
 * Holds one web view, set once by the constructor.
 */
public final class WebViewBinding implements f2.a_2 {
  public final WebView webView;

  public WebViewBinding(WebView webView) {
    this.webView = webView;
  }
}
