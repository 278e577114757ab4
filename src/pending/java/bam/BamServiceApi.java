package bam;

import network.BaseApi;

import pl.w_2;

public final class BamServiceApi extends BaseApi< FormWriter >
{
	public BamServiceApi( w_2 okHttpClient, String baseUrl, qm.a_2 jsonConverterFactory )
	{
		// Binds FormWriter to the base API under the name BamService.
		super( okHttpClient, baseUrl, FormWriter.class, jsonConverterFactory, "BamService" );
	}
}
