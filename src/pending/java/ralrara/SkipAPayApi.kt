package ralrara

import com.cylavel.mfm.skip_a_pay.json.SkipAPaySettingsResponse

/**
 * Suspend call, so callers wait for the settings response without blocking a thread.
 */
interface SkipAPayApi {
    @sm.f_2("Settings")
    suspend fun getSettings(): SkipAPaySettingsResponse
}
