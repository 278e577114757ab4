package usersettings

import converter.JsonConverterFactory
import network.BaseApi
import okhttp3.OkHttpClient

/**
 * The user settings service of the middleware ("UserSettingsService").
 */
class UserSettingsClient(
    okHttpClient: OkHttpClient,
    mwBaseUrl: String,
    jsonConverterFactory: JsonConverterFactory,
) : BaseApi<UserSettingsApi>(
    okHttpClient,
    mwBaseUrl,
    UserSettingsApi::class.java,
    jsonConverterFactory,
    "UserSettingsService"
)
