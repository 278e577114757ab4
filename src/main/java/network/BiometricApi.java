/*
 * Exposes the biometric service, whose URL is the middleware base URL followed by
 * v5.0/rest/BiometricService/.
 */
package network;

import converter.JsonConverterFactory;

import okhttp3.OkHttpClient;

public final class BiometricApi extends BaseApi<BiometricService> {
    public BiometricApi(OkHttpClient okHttpClient, String mwBaseUrl, JsonConverterFactory jsonConverterFactory) {
        super(okHttpClient, mwBaseUrl, BiometricService.class, jsonConverterFactory, "BiometricService");
    }
}
