package rdc.multicheck.repository

import converter.JsonConverterFactory
import network.BaseApi
import okhttp3.OkHttpClient

/**
 * The middleware's multi-check RDC service (v5.0/rest/RdcMultiCheckService/).
 */
class RdcMultiCheckService(
    okHttpClient: OkHttpClient,
    baseUrl: String,
    jsonConverterFactory: JsonConverterFactory
) : BaseApi<RdcMultiCheckApi>(
    okHttpClient,
    baseUrl,
    RdcMultiCheckApi::class.java,
    jsonConverterFactory,
    "RdcMultiCheckService"
) {
    /** The calls on a session's checks (the same service). */
    val v2: RdcMultiCheckApi get() = api
}
