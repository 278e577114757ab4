package com.cylavel.mfm.login

import org.apache.commons.lang3.StringUtils

/**
 * Updates the username field after a stored user is removed.
 */
internal class UserDeleted(
    private val model: SignInViewModel,
    private val name: String,
    val clear: Boolean
) {
    fun run() {
        with(model.usernameField) {
            enabled = clear
            refresh()
            // The deleted user was the one entered, so the field is emptied
            if (StringUtils.equals(text, name)) {
                clear("")
                model.onUserChanged("")
            }
        }
        // The button state is recomputed whether or not the field was cleared.
        model.updateLoginButton(model.loginForm.username)
    }
}
