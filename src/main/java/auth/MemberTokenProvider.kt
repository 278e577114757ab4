package auth

import app.di.UserRepository

/**
 * The token of the member the app acts for, for the X-MemberToken header, or null before sign-in.
 */
class MemberTokenProvider(private val userRepository: UserRepository) : () -> String? {
    override fun invoke(): String? = userRepository.memberToken
}
