package ralrara

import com.cylavel.mfm.MwResponse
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

    /**
     * Skips the next payment of the loan [accountKey]; once the middleware did, the settings are
     * fetched again on the next call. A failed call throws.
     */
    suspend fun skipPayment(accountKey: String): MwResponse =
        service.skipPayment(accountKey).also { if (!it.isMwError) cachedSettings = null }
}
