package session

import android.os.SystemClock
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.login.AuthMwResponse
import com.cylavel.mfm.login.LoginRepository
import javax.inject.Provider
import network.ApiResult

/**
 * The signed-in user's access token: when it expires, on the SystemClock.elapsedRealtime() clock
 * (milliseconds; 0 before the first sign-in), and its refresh with the stored refresh token.
 */
class AccessTokenRepository(private val loginRepository: Provider<LoginRepository>) {
    @Volatile
    var expiresAt: Long = 0L

    /** A new access token (accessToken, expiresIn) for [refreshToken], or a failure. */
    suspend fun refreshAccessToken(refreshToken: String): ApiResult<AuthResponse, Exception> =
        when (val response = loginRepository.get().signInWithRefreshToken(refreshToken)) {
            is AuthMwResponse.Success -> {
                expiresAt = response.mwResponse.expiresIn * 1000 + SystemClock.elapsedRealtime()
                ApiResult.Success(response.mwResponse)
            }
            else -> ApiResult.Failure(IllegalStateException("Token refresh failed: $response"))
        }
}
