/*
 * API client named "BamService" for the FormWriter interface, passing the HTTP client, base URL
 * and JSON converter factory to its base.
 */
package bam;

import converter.JsonConverterFactory;

import network.BaseApi;

import okhttp3.OkHttpClient;

public final class BamServiceApi extends BaseApi< FormWriter >
{
	public BamServiceApi( OkHttpClient okHttpClient, String baseUrl, JsonConverterFactory jsonConverterFactory )
	{
		super( okHttpClient, baseUrl, FormWriter.class, jsonConverterFactory, "BamService" );
	}
}
