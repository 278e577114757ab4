/*
 * Adds the installation id and user agent headers to every request whatever its host. It ends the
 * header chain because its parent is always null.
 */
package network;

import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public final class StaticHeadersInterceptor extends HeaderInterceptor {
    public final String installationId;
    public final String userAgent;

    public StaticHeadersInterceptor(String installationId, String userAgent) {
        super(null);
        this.installationId = installationId;
        this.userAgent = userAgent;
    }

    @Override
    public final void addHeaders(Request.Builder builder, String host) {
        Intrinsics.checkNotNullParameter(host, "host");
        builder.addHeader("X-AST-InstallationId", this.installationId);
        builder.addHeader("User-Agent", this.userAgent);
    }
}
