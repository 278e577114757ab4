/*
 * Finishes a login by loading the signed-in user and storing the auth response's tokens and member
 * accounts in the user repository, then fetching and saving the initial settings. A missing user,
 * no member accounts, a non-success settings response or a failed save each end with an
 * AuthResult.Error. Only a saved settings response returns AuthResult.CancelledResult.instance.
 * Remote reads run on the IO dispatcher.
 */
package app.login.usecase

import app.di.AccessToken
import app.di.UserRepository
import app.text.DispatcherProvider
import app.transactions.AccountsRepository
import bam.BamSessionApi
import com.cylavel.mfm.auth.json.AuthResponse
import com.cylavel.mfm.login.AuthMwResponse
import com.cylavel.mfm.login.ApiResultMapper
import com.cylavel.mfm.user_settings.json.InitialSettingsResponse5
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.UserDataSource
import usersettings.UserSettingsRepository

class LoadUserSettingsUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val authService: UserDataSource,
    private val userRepository: UserRepository,
    private val accountsRepository: AccountsRepository,
    private val accountSync: BamSessionApi,
    private val dispatchers: DispatcherProvider,
) {

    suspend fun loadUserSettings(
        userId: String,
        authResponse: AuthResponse,
    ): AuthResult {
        // A null user stops the call before anything is written to the repository.
        val authMwUser = withContext(dispatchers.io()) {
            authService.getUser(userId)
        } ?: return AuthResult.Error(AuthFailure.CancelledError.instance)

        userRepository.currentUser = authMwUser
        userRepository.accessToken = AccessToken(authResponse.accessToken, authResponse.expiresIn)
        userRepository.storage.putString("refresh_token", authResponse.refreshToken ?: "")
        userRepository.webAccessToken = authResponse.webAccessToken
        userRepository.webSessionId = authResponse.webSessionId

        val memberAccounts = authResponse.memberAccounts.orEmpty()
        // This check runs after the tokens are stored, so an empty member list leaves them in the
        // repository.
        if (memberAccounts.isEmpty()) {
            return AuthResult.Error(AuthFailure.DisabledError.instance)
        }
        userRepository.memberToken = memberAccounts[0].memberToken
        userRepository.memberAccounts = memberAccounts
        accountsRepository.refresh()

        // coroutineScope waits for the launched save to finish, so settings load only afterwards,
        // and a failure there cancels this call.
        coroutineScope {
            launch(dispatchers.io()) {
                accountSync.saveCredentials(userId, authMwUser.biometricEnabled)
            }
        }

        return when (val res = loadInitialUserSettings()) {
            is AuthMwResponse.Success -> {
                // An exception while saving settings becomes a CancelledError result instead of
                // propagating.
                try {
                    userRepository.saveInitialSettings(res.mwResponse)
                    AuthResult.CancelledResult.instance
                } catch (e: Exception) {
                    AuthResult.Error(AuthFailure.CancelledError.instance)
                }
            }
            else -> {
                AuthResult.Error(AuthFailure.CancelledError.instance)
            }
        }
    }

    /**
     * Fetches settings and maps the raw repository result into an AuthMwResponse on the IO
     * dispatcher.
     */
    suspend fun loadInitialUserSettings(): AuthMwResponse<InitialSettingsResponse5> =
        withContext(dispatchers.io()) {
            val res = userSettingsRepository.fetchSettings()
            ApiResultMapper.toAuthMwResponse(res)
        }
}
