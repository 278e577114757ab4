/*
 * Exposes the status service at the v5.0/rest/ root, because no service path is given.
 */
package network;

import converter.JsonConverterFactory;

import okhttp3.OkHttpClient;

public final class StatusApi extends BaseApi<StatusService> {
    public StatusApi(OkHttpClient okHttpClient, String mwBaseUrl, JsonConverterFactory jsonConverterFactory) {
        super(okHttpClient, mwBaseUrl, StatusService.class, jsonConverterFactory);
    }
}
