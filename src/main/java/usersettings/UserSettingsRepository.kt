package usersettings

import analytics.EventQueue
import app.analytics.domain.EventMapper
import app.analytics.domain.ObtainDeferredSettingsContinuation
import app.analytics.domain.RequestWithEventsUseCase
import com.cylavel.mfm.user_settings.json.FeatureId
import com.cylavel.mfm.user_settings.json.FeatureSettings
import com.cylavel.mfm.user_settings.json.InitialSettings5
import com.cylavel.mfm.user_settings.json.InitialSettingsResponse5
import com.cylavel.mfm.user_settings.json.MenuItem5
import com.cylavel.mfm.user_settings.json.UrlType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.ApiResult
import pushconfig.PushConfig

/**
 * The signed-in user's settings from the middleware, kept for the session: each feature's
 * settings by featureId, and the main-menu groups. [fetchSettings] loads them after sign-in; the
 * deferred settings requests carry the queued analytics events along (RequestWithEventsUseCase).
 */
class UserSettingsRepository(
    private val client: UserSettingsClient,
    settings: PushConfig,
    eventMapper: EventMapper,
    eventQueue: EventQueue,
) {
    private val requestWithEvents = RequestWithEventsUseCase(settings, eventMapper, this, eventQueue)

    private val featureSettingsState = MutableStateFlow<Map<String, FeatureSettings>>(emptyMap())

    /** Each feature's settings by featureId; empty before the settings are loaded. */
    val featureSettingsFlow: StateFlow<Map<String, FeatureSettings>> = featureSettingsState.asStateFlow()

    val featureSettings: Map<String, FeatureSettings>
        get() = featureSettingsState.value

    private val featureGroupsState = MutableStateFlow<List<MenuItem5>>(emptyList())

    /**
     * The main-menu groups (InitialSettings5.mainMenu), each as an item of the main menu page
     * ("/main_menu") whose subitems are the group's entries.
     */
    val featureGroups: StateFlow<List<MenuItem5>> = featureGroupsState.asStateFlow()

    /** Loads the initial settings and keeps them when the call succeeds. */
    suspend fun fetchSettings(): ApiResult<InitialSettingsResponse5, Exception> {
        val result = client.api.getInitialSettings()
        if (result is ApiResult.Success) {
            save(result.data.settings)
            result.data.settings.features.filter { it.needsAdditionalRequest }.forEach { fetchDeferedSettings(it.featureId) }
        }
        return result
    }

    /** The deferred settings of one feature, as the middleware answers them. */
    suspend fun getSettings(featureId: FeatureId) = client.api.getDeferedSettings(featureId)

    /** Loads the deferred settings of one feature and keeps them in place of its initial ones. */
    suspend fun fetchDeferedSettings(featureId: String) {
        val id = FeatureId(featureId)
        val result = requestWithEvents.requestWithEvents(id, ObtainDeferredSettingsContinuation(requestWithEvents, id))
        if (result is ApiResult.Success) {
            featureSettingsState.value = featureSettingsState.value + (featureId to result.data.settings.feature)
        }
    }

    private fun save(settings: InitialSettings5) {
        featureSettingsState.value = settings.features.associateBy { it.featureId }
        featureGroupsState.value = settings.mainMenu.map { group ->
            MenuItem5(
                label = group.groupLabel,
                icon = group.groupIcon,
                url = MAIN_MENU_URL,
                urlType = UrlType.NATIVE,
            ).also { it.subitems = group.items }
        }
    }

    private companion object {
        /** The main menu page, which MenuViewModel's bottom-bar item opens. */
        const val MAIN_MENU_URL = "/main_menu"
    }
}
