/*
 * Saves the user through the session manager only when the key store allows saving this user's
 * password.
 */
package app.login.usecase

import encoding.BytesEncoder

internal suspend fun saveUser(
    dependencies: AuthDependencies,
    userName: String,
    encrypt: Boolean,
    password: String,
    passwordHint: String,
) {
    // When saving is refused, nothing is stored, not even the hint.
    if (dependencies.keyStore.shouldSavePassword(userName)) {
        // Unencrypted passwords are stored in encoded form
        val savePassword = if (!encrypt) {
            BytesEncoder.encode(password.toByteArray())
        } else {
            password
        }
        dependencies.sessionManager.saveUser(userName, savePassword, passwordHint)
    }
}
