/*
 * Runs BraraVioUpdateAccountKeysBlock with the given keys, the user data source and the
 * repository, switched onto the IO dispatcher.
 */
package braravio

import app.braravio.BraraVioUpdateAccountKeysBlock
import app.user.BraraVioAccountKeys
import session.UserDataSource
import app.di.UserRepository
import app.text.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Saves the account keys chosen for quick balance for the signed-in user.
 */
class BraraVioUpdateAccountKeysUseCase(
    private val dispatchers: DispatcherProvider,
    private val dataSource: UserDataSource,
    private val userRepository: UserRepository,
) {
    /**
     * The block is built and invoked inside withContext, and its result is returned once that IO
     * work ends.
     */
    suspend fun execute(keys: BraraVioAccountKeys) =
        withContext(dispatchers.io()) { BraraVioUpdateAccountKeysBlock(keys, dataSource, userRepository)() }
}
