package ralrara

import com.cylavel.mfm.skip_a_pay.json.SkipAPaySettingsResponse

class LoadRalraRaUseCase(
    private val service: RalraRaService
) {
    /**
     * Only a successful response is stored. After a failure it stays null, so the next call
     * fetches again.
     */
    private var cachedSettings: SkipAPaySettingsResponse? = null

    // Returns the cached response when present; any failure yields null.
    suspend fun getEligibleAccounts(): SkipAPaySettingsResponse? {
        return try {
            cachedSettings?.let { return it }

            service.getSettings().also {
                cachedSettings = it
            }
        } catch (e: Exception) {
            null
        }
    }
}
