package network;

import converter.JsonConverterFactory;

import http.HttpClient;

/**
 * Calls go under "v5.0/rest/BiometricService/".
 */
public final class BiometricApi extends BaseApi<BiometricService> {
    public BiometricApi(HttpClient okHttpClient, String mwBaseUrl, JsonConverterFactory jsonConverterFactory) {
        super(okHttpClient, mwBaseUrl, BiometricService.class, jsonConverterFactory, "BiometricService");
    }
}
