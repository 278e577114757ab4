/*
 * Adds a bearer token header to requests whose host matches the base URL's host. It is one link in
 * the header chain, and its parent adds the static installation id and user agent headers.
 */
package network;

import android.net.Uri;

import auth.AccessTokenProvider;

import okhttp3.Request;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AuthInterceptor extends HeaderInterceptor {
    public final String baseUrl;
    public final Function0<String> tokenProvider;

    public AuthInterceptor(String baseUrl, StaticHeadersInterceptor parent, AccessTokenProvider tokenProvider) {
        super(parent);
        this.baseUrl = baseUrl;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final void addHeaders(Request.Builder builder, String host) {
        Intrinsics.checkNotNullParameter(host, "host");
        // Hosts are compared as exact strings. If baseUrl has no host, getHost gives null, which
        // never equals the checked non-null host, so no token is sent.
        if (Intrinsics.areEqual(Uri.parse(this.baseUrl).getHost(), host)) {
            // The provider is called on every matching request, so each request carries the
            // current token, e.g. abc becomes Bearer abc. A null token leaves the header off.
            String it = this.tokenProvider.invoke();
            if (it != null) {
                builder.addHeader("Authorization", "Bearer " + it);
            }
        }
    }
}
