package ralrara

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
}
