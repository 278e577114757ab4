/*
 * Declares suspend calls on the remembered users' table. Most are addressed by username; the
 * whole-table reads, disableBiometrics, saveUser and insertUser are not. The User table's columns
 * hold what these calls write, such as the sign-in timestamp, the encrypted password and the
 * biometric initialization vector.
 */
package app.braravio.db

import app.user.BraraVioAccountKeys
import app.user.User

/** The remembered users' table; [UserDaoImpl] runs each call on Room's executors. */
interface UserDao {
    suspend fun getBraraVioAccounts(username: String): BraraVioAccountKeys?
    suspend fun updateBiometricEnabled(username: String, enabled: Boolean)
    suspend fun updatePasswordAndSignin(username: String, newEncryptedPassword: String?, timestamp: Long)
    suspend fun updateBiometricOnStartup(username: String, isOnStartUp: Boolean)
    suspend fun getAllUsers(): List<User>
    suspend fun getBiometricUser(): User?
    suspend fun getUserByName(username: String): User?
    suspend fun setTakingScreenshotsEnabled(username: String, enabled: Boolean)
    suspend fun updateBiometrics(username: String, biometricOnStartUp: Boolean, newEncryptedPassword: String?, biometricInitializationVector: ByteArray?)
    suspend fun saveUser(user: User)
    suspend fun deleteUser(username: String)
    suspend fun getUserCount(): Long
    suspend fun insertUser(user: User)
    suspend fun updateAgreementAccepted(username: String, accepted: Boolean, lastAcceptedAppAgreementHash: String?)
    suspend fun disableBiometrics()
    /**
     * The default only deletes the user's row, so an implementation that overrides deleteUser also
     * changes what this does.
     */
    suspend fun clearUserData(username: String) {
        deleteUser(username)
    }
    suspend fun setBraraVioAccounts(username: String, value: BraraVioAccountKeys)
    suspend fun setBraraVioEnabled(username: String, enabled: Boolean)
}
