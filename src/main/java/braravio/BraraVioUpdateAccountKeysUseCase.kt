package braravio

import session.UserDataSource
import app.di.UserRepository
import app.text.DispatcherProvider

/**
 * Saves the account keys chosen for quick balance for the signed-in user.
 */
class BraraVioUpdateAccountKeysUseCase(
    private val dispatchers: DispatcherProvider,
    private val dataSource: UserDataSource,
    private val userRepository: UserRepository,
)
