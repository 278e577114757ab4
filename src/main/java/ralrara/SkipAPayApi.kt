/*
 * Retrofit service with two suspending calls relative to the configured base URL: fetch skip-a-pay
 * settings and post a skip-payment request.
 */
package ralrara

import com.cylavel.mfm.MwResponse
import com.cylavel.mfm.skip_a_pay.json.SkipAPayRequest
import com.cylavel.mfm.skip_a_pay.json.SkipAPaySettingsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SkipAPayApi {
    @GET("Settings")
    suspend fun getSettings(): SkipAPaySettingsResponse

    @POST("SkipPayment")
    suspend fun skipPayment(@Body request: SkipAPayRequest): MwResponse
}
