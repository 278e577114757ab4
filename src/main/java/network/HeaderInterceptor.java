/*
 * Base for OkHttp interceptors that add headers, linked through parent so that one registered
 * interceptor applies its own headers and then those of every ancestor. Subclasses only supply
 * addHeaders. intercept copies the request, runs the chain against that request's host and sends
 * the copy on.
 */
package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HeaderInterceptor implements Interceptor {
    public final HeaderInterceptor parent;

    public HeaderInterceptor(HeaderInterceptor parent) {
        this.parent = parent;
    }

    // Adds this interceptor's headers, then those of each parent in turn.
    public final void applyHeaders(Request.Builder builder, String host) {
        addHeaders(builder, host);
        HeaderInterceptor headerInterceptor = this.parent;
        if (headerInterceptor != null) {
            headerInterceptor.applyHeaders(builder, host);
        }
    }

    public abstract void addHeaders(Request.Builder builder, String host);

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        applyHeaders(builder, originalRequest.url().host());
        // addHeader appends, so a header already on the original request stays alongside the added
        // value.
        return chain.proceed(builder.build());
    }
}
