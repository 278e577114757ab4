package session

/**
 * When the signed-in user's access token expires, on the SystemClock.elapsedRealtime() clock
 * (milliseconds); 0 before the first sign-in.
 */
class AccessTokenRepository {
    @Volatile
    var expiresAt: Long = 0L
}
