package network;

import http.HttpInterceptor;
import http.HttpRequest;
import http.HttpResponse;

import pipeline.InterceptorChain;

/**
 * Interceptors form a chain through parent. Registering the last one adds the headers of the whole
 * chain.
 */
public abstract class HeaderInterceptor implements HttpInterceptor {
    public final HeaderInterceptor parent;

    public HeaderInterceptor(HeaderInterceptor parent) {
        this.parent = parent;
    }

    // Adds this interceptor's headers, then those of each parent in turn.
    public final void applyHeaders(HttpRequest.Builder builder, String host) {
        addHeaders(builder, host);
        HeaderInterceptor headerInterceptor = this.parent;
        if (headerInterceptor != null) {
            headerInterceptor.applyHeaders(builder, host);
        }
    }

    /**
     * host is the outgoing request's host, so implementations can add headers per host.
     */
    public abstract void addHeaders(HttpRequest.Builder builder, String host);

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        HttpRequest originalRequest = chain.request;
        HttpRequest.Builder builder = new HttpRequest.Builder(originalRequest);
        applyHeaders(builder, originalRequest.url.host);
        return chain.proceed(builder.build());
    }
}
