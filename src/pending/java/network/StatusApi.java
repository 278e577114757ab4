package network;

import converter.JsonConverterFactory;

import http.HttpClient;

/**
 * No service name, so calls go directly under "v5.0/rest/".
 */
public final class StatusApi extends BaseApi<StatusService> {
    public StatusApi(HttpClient okHttpClient, String mwBaseUrl, JsonConverterFactory jsonConverterFactory) {
        super(okHttpClient, mwBaseUrl, StatusService.class, jsonConverterFactory);
    }
}
