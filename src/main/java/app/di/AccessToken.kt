package app.di

/**
 * The middleware access token of the signed-in user and its lifetime in seconds, as the sign-in
 * answer gave them.
 */
data class AccessToken(val token: String?, val expiresIn: Long)
