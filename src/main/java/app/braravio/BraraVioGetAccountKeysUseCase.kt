/*
 * Reads the last signed-in user name from preferences on the IO dispatcher and fetches that user's
 * account keys from the remote source.
 */
package app.braravio

import session.UserDataSource
import app.text.DispatcherProvider
import app.user.BraraVioAccountKeys
import kotlinx.coroutines.withContext

/**
 * Looks up the [BraraVioAccountKeys] associated with the last signed in user.
 */
class BraraVioGetAccountKeysUseCase(
    private val storage: UserDataSource,
    private val dispatchers: DispatcherProvider,
) {

    suspend fun execute(): BraraVioAccountKeys {
        val keys = withContext(dispatchers.io()) {
            storage.preferences.readString("last_signin_user")?.let { storage.remote.getBraraVioAccounts(it) }
        }

        // A missing stored user name and a null remote result both produce default-constructed
        // keys, so callers never receive null.
        return keys ?: BraraVioAccountKeys()
    }
}
