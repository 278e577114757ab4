package session

import app.di.UserRepository
import converter.JsonConverterFactory
import location.LocationRepository
import okhttp3.OkHttpClient

/**
 * The middleware's session calls (under `<mwBaseUrl>v5.0/rest/`) for the signed-in user.
 */
class SessionService(
    val httpClient: OkHttpClient,
    val mwBaseUrl: String,
    val userRepository: UserRepository,
    val jsonConverterFactory: JsonConverterFactory,
    val locationRepository: LocationRepository,
)
