/*
 * Builds a Retrofit service of type T for one REST service under the middleware base URL, using
 * the given HTTP client and JSON converter. Subclasses choose the service interface and the path
 * segment.
 */
package network;

import client.RetrofitFactory;

import converter.JsonConverterFactory;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public class BaseApi<T> {

  public final T api;

  public BaseApi(OkHttpClient okHttpClient, String mwBaseUrl, Class apiClass,
      JsonConverterFactory jsonConverterFactory) {
    // With an empty service name, the client points straight at the v5.0/rest/ root.
    this(okHttpClient, mwBaseUrl, apiClass, jsonConverterFactory, "");
  }

  public BaseApi(OkHttpClient okHttpClient, String mwBaseUrl, Class<T> apiClass,
      JsonConverterFactory jsonConverterFactory, String service) {
    // Each check throws on a null argument before any URL is built.
    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
    Intrinsics.checkNotNullParameter(mwBaseUrl, "mwBaseUrl");
    Intrinsics.checkNotNullParameter(jsonConverterFactory, "jsonConverterFactory");
    Intrinsics.checkNotNullParameter(service, "service");
    // Base URL + "v5.0/rest/" + service, trimmed of slashes and ended with a single "/".
    api = RetrofitFactory.create(okHttpClient,
        StringsKt.removeSuffix(
            new StringBuilder(mwBaseUrl).append("v5.0/rest/")
                .append(StringsKt.removePrefix(service, "/")).toString(), "/")
            .concat("/"),
        jsonConverterFactory).createService(apiClass);
  }
}
