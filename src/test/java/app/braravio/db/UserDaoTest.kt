/*
 * Checks the user DAO against a database built by UserDatabase.create under Robolectric: storing
 * and finding users, listing them by sign-in time, and the password, agreement, account-key,
 * biometric and delete updates. JUnit makes a new test instance for each test, so each test opens
 * its own database handle in the field initializers and closes it in tearDown. The list assertions
 * expect the table to hold only the rows that test inserted.
 */
package app.braravio.db

import android.app.Application
import app.user.BraraVioAccountKeys
import app.user.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The remembered users' table as sign-in and the settings use it, through the app's own database
 * (UserDatabase.create) and its DAO.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDaoTest {
    private val database = UserDatabase.create(RuntimeEnvironment.getApplication())
    private val dao = database.userDao()

    @After
    fun tearDown() = database.close()

    /**
     * Gives a user whose password is "pw-<name>". A non-null iv stores that vector and turns on
     * both biometric flags, so user(name, time) alone has biometrics off. Equal inputs build equal
     * users, so later assertions can compare whole rows.
     */
    private fun user(name: String, lastSignIn: Long, iv: ByteArray? = null) = User(name, lastSignIn, "pw-$name", false, "",
        iv != null, iv != null, iv, true, false, false, BraraVioAccountKeys())

    @Test
    fun signInsAreRememberedAndListedMostRecentFirst() = runBlocking {
        // Alice's fields differ from the helper's defaults, including a non-empty key set, so the
        // equality check below shows that every column survives the round trip.
        val alice = User("alice", 100, "pw-alice", true, "hash1", false, true, null, false, true, true,
            BraraVioAccountKeys(linkedSetOf("a1")))
        dao.insertUser(alice)
        dao.insertUser(user("bob", 300))
        dao.insertUser(user("carol", 200))
        assertEquals(alice, dao.getUserByName("alice"))
        assertNull(dao.getUserByName("dave"))
        // The users were inserted as bob 300, carol 200, alice 100, so the list is ordered by
        // lastSignIn from newest to oldest, not by insert order.
        assertEquals(listOf("bob", "carol", "alice"), dao.getAllUsers().map { it.userName })

        // Alice's sign-in time moves to 400, the highest, so she moves to the front. Bob's row
        // must stay exactly as he was inserted.
        dao.updatePasswordAndSignin("alice", "pw-new", 400)
        val signedIn = dao.getUserByName("alice")!!
        assertEquals("pw-new", signedIn.encryptedPassword)
        assertEquals(400L, signedIn.lastSignIn)
        assertEquals(listOf("alice", "bob", "carol"), dao.getAllUsers().map { it.userName })
        assertEquals(user("bob", 300), dao.getUserByName("bob"))
    }

    @Test
    fun agreementAndQuickBalanceAccountsChangeOnlyTheirUser() = runBlocking {
        dao.insertUser(user("alice", 100))
        dao.insertUser(user("bob", 200))
        dao.updateAgreementAccepted("alice", true, "hash2")
        val accounts = BraraVioAccountKeys(linkedSetOf("k2", "k1", "k3"))
        // linkedSetOf keeps the order k2, k1, k3. The assertion below expects the DAO to return
        // the keys in that stored order, unsorted.
        dao.setBraraVioAccounts("alice", accounts)

        val alice = dao.getUserByName("alice")!!
        assertTrue(alice.agreementAccepted)
        assertEquals("hash2", alice.lastAcceptedAppAgreementHash)
        assertEquals(listOf("k2", "k1", "k3"), dao.getBraraVioAccounts("alice")!!.accountKeys.toList())
        assertEquals(accounts, alice.braraVioAccounts)
        assertEquals(user("bob", 200), dao.getUserByName("bob"))
        // A known user with no keys gives an empty set, while an unknown user gives null.
        assertEquals(BraraVioAccountKeys(), dao.getBraraVioAccounts("bob"))
        assertNull(dao.getBraraVioAccounts("carol"))
    }

    @Test
    fun disableBiometricsClearsEveryUserAndDeleteForgetsOne() = runBlocking {
        dao.insertUser(user("alice", 100, byteArrayOf(1, 2, 3)))
        dao.insertUser(user("bob", 200, byteArrayOf(4, 5)))
        assertArrayEquals(byteArrayOf(4, 5), dao.getUserByName("bob")!!.biometricInitializationVector)

        // This call takes no user, and the loop shows it clears both flags and the vector on every
        // row while each password is left as it was.
        dao.disableBiometrics()
        val users = dao.getAllUsers()
        assertEquals(2, users.size)
        for (user in users) {
            assertFalse(user.biometricEnabled)
            assertFalse(user.biometricOnStartUp)
            assertNull(user.biometricInitializationVector)
            assertEquals("pw-" + user.userName, user.encryptedPassword)
        }

        // Deleting alice leaves bob's row whole, as the equality check on the full list shows.
        dao.deleteUser("alice")
        assertNull(dao.getUserByName("alice"))
        assertEquals(listOf(user("bob", 200)), dao.getAllUsers())
    }
}
