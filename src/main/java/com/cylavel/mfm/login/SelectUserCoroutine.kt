package com.cylavel.mfm.login

/** Send the "select user" event with the selected [username] */
internal suspend fun SelectUserViewModel.selectUser(username: String) {
	// Only the username is sent; the event carries no other data.
	eventFlow.emit(UserSelected(username))
}
