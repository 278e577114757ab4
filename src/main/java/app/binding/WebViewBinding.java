package app.binding;

import android.view.View;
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

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) webView.getParent();
  }
}
