/*
 * Defers a login as a suspend function taking a CoroutineScope; when invoked it passes the stored
 * username, password and remember-me flag straight to the session manager's login.
 */
package app.login.usecase

import kotlinx.coroutines.CoroutineScope

class SaveUserContinuation internal constructor(
    private val useCase: AuthDependencies,
    private val username: String,
    private val rememberMe: Boolean,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        useCase.sessionManager.login(
            userName = username,
            rememberMe = rememberMe,
            password = password
        )
    }
}
