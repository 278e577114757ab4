package rdc.repository

import converter.JsonConverterFactory
import network.BaseApi
import okhttp3.OkHttpClient

/**
 * The middleware's single-check RDC service (v5.0/rest/RdcService/).
 */
class RdcService(
    okHttpClient: OkHttpClient,
    baseUrl: String,
    jsonConverterFactory: JsonConverterFactory
) : BaseApi<RdcApi>(
    okHttpClient,
    baseUrl,
    RdcApi::class.java,
    jsonConverterFactory,
    "RdcService"
) {
    /** The same as api. */
    val service: RdcApi get() = api
}
