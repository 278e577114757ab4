/*
 * Prepares a WebView by registering three named JavaScript handlers. Each name is paired with a
 * shared function object that forwards to the matching InternalBrowserFragment.JsInterface method.
 */
package com.cylavel.mfm.login.internal_browser;

import android.webkit.WebView;

import com.cylavel.mfm.web.WebViewConfigurer;

import extensions.WebViewExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridgeClient extends WebViewConfigurer {
    public JsBridgeClient() {
    }

    @Override
    public final void configure(WebView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each string is the name the page's script uses; the function object decides which
        // JsInterface method runs.
        WebViewExtensions.addJsHandler(view, "ast.appInitialized", AppInitializedFunction.INSTANCE);
        WebViewExtensions.addJsHandler(view, "ast.userWizardCompletion", WizardCompleteFunction.INSTANCE);
        WebViewExtensions.addJsHandler(view, "ast.userLockoutError", UserLockoutFunction.INSTANCE);
    }
}
