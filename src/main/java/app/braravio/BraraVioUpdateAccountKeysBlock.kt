package app.braravio

import session.UserDataSource
import app.di.UserRepository
import app.user.BraraVioAccountKeys

/**
 * Sends [newKeys] for the signed in user to the remote side and stores them on the user.
 */
class BraraVioUpdateAccountKeysBlock(
    private val newKeys: BraraVioAccountKeys,
    private val dataSource: UserDataSource,
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke() {
        // With no signed-in user, nothing is sent.
        val user = userRepository.user ?: return

        dataSource.remote.updateAccountKeys(
            userName = user.userName,
            updatedAccountKeys = newKeys,
        )

        // This is stored only after the remote update returns, so a failing request leaves the
        // user's keys unchanged.
        user.braraVioAccounts = newKeys
    }
}
