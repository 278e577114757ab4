/*
 * Deletes a user through the view model's repository, reloads the user list into the view model,
 * then emits an event saying whether any users remain.
 */
package com.cylavel.mfm.login

class DeleteUserContinuation(
    private val viewModel: SelectUserViewModel,
    private val userId: String
) {
    suspend fun run() {
        viewModel.userRepository.deleteUser(userId).also {
            viewModel.userRepository.api.getUsers().let { users ->
                viewModel.users.setUsers(users)
                viewModel.events.emit(when {
                    users.isEmpty() -> SelectUserEvent.NoUsersLeft(userId, it)
                    else -> SelectUserEvent.UsersLeft(userId, it)
                })
            }
        }
    }
}
