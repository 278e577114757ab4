package auth

import app.di.UserRepository

/**
 * The signed-in user's access token for the Authorization header, or null before sign-in.
 */
class AccessTokenProvider(private val userRepository: UserRepository) : () -> String? {
    override fun invoke(): String? = userRepository.accessToken?.token
}
