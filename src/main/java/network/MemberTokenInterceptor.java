/*
 * Adds the member token header to requests bound for the base URL's host, then defers to its
 * parent AuthInterceptor, whose own parent adds the static headers. The three therefore always
 * apply in that order.
 */
package network;

import android.net.Uri;

import auth.MemberTokenProvider;

import okhttp3.Request;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MemberTokenInterceptor extends HeaderInterceptor {
    public final String baseUrl;
    public final Function0<String> memberTokenProvider;

    public MemberTokenInterceptor(String baseUrl, AuthInterceptor parent, MemberTokenProvider memberTokenProvider) {
        super(parent);
        this.baseUrl = baseUrl;
        this.memberTokenProvider = memberTokenProvider;
    }

    @Override
    public final void addHeaders(Request.Builder builder, String host) {
        Intrinsics.checkNotNullParameter(host, "host");
        if (Intrinsics.areEqual(Uri.parse(this.baseUrl).getHost(), host)) {
            // The token is fetched on each request. A null token skips only this header, and the
            // parent headers are still applied.
            String it = this.memberTokenProvider.invoke();
            if (it != null) {
                builder.addHeader("X-MemberToken", it);
            }
        }
    }
}
