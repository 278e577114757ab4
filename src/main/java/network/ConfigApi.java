/*
 * Exposes the config service at the v5.0/rest/ root, because no service path is given. It keeps
 * the app id, extra headers, environment and region from construction as public fields.
 */
package network;

import java.util.Map;

import okhttp3.OkHttpClient;

import converter.JsonConverterFactory;

public final class ConfigApi extends BaseApi<ConfigService> {

  public final String appId;
  public final Map<String, String> headers;
  public final String environment;
  public final String region;

  public ConfigApi(OkHttpClient okHttpClient, String mwBaseUrl, String appId,
      Map<String, String> headers, String environment, String region,
      JsonConverterFactory jsonConverterFactory) {
    super(okHttpClient, mwBaseUrl, ConfigService.class, jsonConverterFactory);
    this.appId = appId;
    this.headers = headers;
    this.environment = environment;
    this.region = region;
  }
}
