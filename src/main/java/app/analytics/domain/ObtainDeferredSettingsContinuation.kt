/*
 * Binds a feature id so that invoking it fetches that feature's settings through the repository.
 */
package app.analytics.domain

import com.cylavel.mfm.user_settings.json.FeatureId

class ObtainDeferredSettingsContinuation(private val useCase: RequestWithEventsUseCase, private val featureId: FeatureId) {
    suspend operator fun invoke() = useCase.userSettingsRepository.getSettings(featureId)
}
