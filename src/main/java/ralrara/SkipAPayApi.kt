package ralrara

import com.cylavel.mfm.skip_a_pay.json.SkipAPaySettingsResponse
import retrofit2.http.GET

/**
 * Suspend call, so callers wait for the settings response without blocking a thread.
 */
interface SkipAPayApi {
    @GET("Settings")
    suspend fun getSettings(): SkipAPaySettingsResponse
}
