package ralrara

import com.cylavel.mfm.skip_a_pay.json.SkipAPaySettingsResponse
import network.BaseApi
import pl.w_2
import qm.a_2

class SkipAPayService(
    okHttpClient: w_2,
    baseUrl: String,
    jsonConverterFactory: a_2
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
