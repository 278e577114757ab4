package session

import app.braravio.db.UserDao
import app.di.MfmStorage
import app.user.BraraVioAccountKeys
import app.user.User

/**
 * The users remembered on this device: the user table ([remote], the Room DAO) together with the
 * settings storage ([preferences]) that holds the name of the user who signed in last.
 */
class UserDataSource(
    val remote: UserDao,
    val preferences: MfmStorage,
) {
    /** Every remembered user, in table order. */
    suspend fun getUsers(): List<User> = remote.getAllUsers()

    /** The remembered user with this name, or null. */
    suspend fun find(userName: String): User? = remote.getUserByName(userName)

    /** The remembered user with this id (the user name), or null. */
    suspend fun getUser(userId: String): User? = remote.getUserByName(userId)

    /** The user who signed in last on this device, or null when nobody has. */
    suspend fun currentUser(): User? {
        val userName = preferences.readString(LAST_SIGNIN_USER) ?: return null
        return remote.getUserByName(userName)
    }

    /** Switches biometric sign-in off for every user and drops their stored secrets. */
    suspend fun disableBiometric() {
        remote.disableBiometrics()
    }

    /**
     * Stores the password encrypted for biometric sign-in, with its IV, and the user's biometric
     * flag; biometric sign-in at start-up is switched off.
     */
    suspend fun saveBiometricCredentials(userName: String, enabled: Boolean, encryptedPassword: String?, iv: ByteArray?) {
        // The secrets' statement sets the biometric flag and the start-up flag to the one value.
        remote.updateBiometrics(userName, enabled, encryptedPassword, iv)
        remote.updateBiometricOnStartup(userName, false)
    }

    suspend fun setBiometricEnabled(userName: String, enabled: Boolean) {
        remote.updateBiometricEnabled(userName, enabled)
    }

    /**
     * Remembers the user after a sign-in with the password as given (encoded or encrypted) and,
     * when one is given, the accepted agreement's hash; this user becomes the last signed in.
     */
    suspend fun saveUser(userName: String, password: String, agreementHash: String) {
        val now = System.currentTimeMillis()
        if (remote.getUserByName(userName) == null) {
            remote.insertUser(User(userName, now, password, agreementHash.isNotEmpty(), agreementHash,
                false, false, null, true, false, false, BraraVioAccountKeys()))
        } else {
            remote.updatePasswordAndSignin(userName, password, now)
            if (agreementHash.isNotEmpty()) remote.updateAgreementAccepted(userName, true, agreementHash)
        }
        preferences.putString(LAST_SIGNIN_USER, userName)
    }

    /** This store, under the name the select-user screen reads the users by. */
    val api: UserDataSource get() = this

    /** Forgets the user. */
    suspend fun deleteUser(userName: String) {
        remote.deleteUser(userName)
    }

    companion object {
        /** Storage key of the name of the user who signed in last. */
        const val LAST_SIGNIN_USER = "last_signin_user"
    }
}
