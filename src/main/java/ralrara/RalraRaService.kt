package ralrara

import com.cylavel.mfm.skip_a_pay.json.SkipAPayRequest
import com.cylavel.mfm.skip_a_pay.json.SkipAPaySettingsResponse
import converter.JsonConverterFactory
import network.BaseApi
import okhttp3.OkHttpClient

class RalraRaService(
    okHttpClient: OkHttpClient,
    baseUrl: String,
    jsonConverterFactory: JsonConverterFactory
) : BaseApi<SkipAPayApi>(
    okHttpClient,
    baseUrl,
    SkipAPayApi::class.java,
    jsonConverterFactory,
    "SkipAPayService"
) {
    /**
     * Forwards directly, so any exception from the call reaches the caller.
     */
    suspend fun getSettings(): SkipAPaySettingsResponse = api.getSettings()

    /** Skips the next payment of the loan [accountKey]; the middleware's answer says whether it did. */
    suspend fun skipPayment(accountKey: String) = api.skipPayment(SkipAPayRequest(accountKey))
}
