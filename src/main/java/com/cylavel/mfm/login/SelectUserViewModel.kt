package com.cylavel.mfm.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.User
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import session.UserDataSource
import app.text.DispatcherProvider

/**
 * View model of the screen that picks one of the users remembered on this device: the users, and
 * the events of picking one ([selectUser]) or removing one ([DeleteUserContinuation]).
 */
class SelectUserViewModel(
    val userRepository: UserDataSource,
    val dispatchers: DispatcherProvider,
) : ViewModel() {
    /** The remembered users as the screen lists them. */
    val users = SavedUsers()

    val events = MutableSharedFlow<SelectUserEvent>(extraBufferCapacity = 1)

    /** The same flow as [events]: picking a user is one of its events. */
    val eventFlow: MutableSharedFlow<SelectUserEvent> get() = events

    /** The user whose removal the confirm dialog asks about. */
    var userToRemove: String? = null

    init {
        viewModelScope.launch(dispatchers.io()) { users.setUsers(userRepository.getUsers()) }
    }

    /** Holds the listed users. */
    class SavedUsers {
        private val state = MutableStateFlow<List<User>>(emptyList())
        val list = state.asStateFlow()

        fun setUsers(users: List<User>) {
            state.value = users
        }
    }
}

/** What happened on the select-user screen. */
sealed class SelectUserEvent {
    /** [userId] was removed ([result] of the removal) and no user is left. */
    data class NoUsersLeft(val userId: String, val result: Any?) : SelectUserEvent()

    /** [userId] was removed ([result] of the removal); other users are left. */
    data class UsersLeft(val userId: String, val result: Any?) : SelectUserEvent()
}

/** [username] was picked. */
data class UserSelected(val username: String) : SelectUserEvent()
