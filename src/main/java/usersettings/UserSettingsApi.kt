package usersettings

import com.cylavel.mfm.user_settings.json.DeferedSettingsResponse
import com.cylavel.mfm.user_settings.json.FeatureId
import com.cylavel.mfm.user_settings.json.InitialSettingsResponse5
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The middleware's user settings calls, under `<mw url>v5.0/rest/UserSettingsService/`.
 */
interface UserSettingsApi {

    /** The settings loaded right after sign-in: features, menus and web URLs. */
    @POST("GetInitialSettings")
    suspend fun getInitialSettings(): ApiResult<InitialSettingsResponse5, Exception>

    /** The settings of one feature whose initial settings need an additional request. */
    @POST("GetDeferedSettings")
    suspend fun getDeferedSettings(@Body featureId: FeatureId): ApiResult<DeferedSettingsResponse, Exception>

}
