package screenshots

import app.braravio.db.UserDao
import app.di.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the signed-in user allows screenshots of the app (the "taking screenshots" setting).
 * Without a signed-in user screenshots are not allowed.
 */
class ScreenshotsPolicy(
    private val userRepository: UserRepository,
    private val userDao: UserDao,
) {
    private val allowed = MutableStateFlow(userRepository.user?.takingScreenshotsEnabled ?: false)

    val screenshotsAllowed: StateFlow<Boolean> = allowed.asStateFlow()

    /** Stores the setting for the signed-in user; with nobody signed in only the flow changes. */
    suspend fun setScreenshotsAllowed(value: Boolean) {
        userRepository.user?.let { user ->
            userDao.setTakingScreenshotsEnabled(user.userName, value)
            user.takingScreenshotsEnabled = value
        }
        allowed.value = value
    }
}
