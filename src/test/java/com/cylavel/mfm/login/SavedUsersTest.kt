/*
 * Seeds a second saved user through the component's data source and signs in the first, so both
 * are stored. On a fresh sign-in screen, the test picks the second user from the saved users
 * sheet, then removes it after the confirm sheet. Every check polls through driver.waitFor,
 * because the sheets, form and view model state update asynchronously. sheetView searches the
 * child fragments of the activity's fragments, and rows() waits until the sheet's list has
 * children before reading them.
 */
package com.cylavel.mfm.login

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.di.AppComponent
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.ofxclmobile.catholicfcu.R
import encoding.BytesEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The users remembered on the device, picked and removed on the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class SavedUsersTest {
    @get:Rule val driver = AppDriver()
    private val component get() = (RuntimeEnvironment.getApplication() as HiltMfmApp).generatedComponent() as AppComponent
    private val activity get() = driver.activity

    @Test
    fun pickASavedUserThenRemoveItAfterTheConfirmDialog() {
        // bob signed in on this device before (what the sign-in stores), alice signs in now.
        runBlocking { component.createDataSource().saveUser("bob", BytesEncoder.encode("bob123".toByteArray()), "") }
        driver.launchSignIn()
        driver.signIn("alice", "alice123")
        driver.waitForMainActivity()
        driver.launchSignIn()
        driver.waitFor("alice filled in") { username() == "alice" }

        openSavedUsers()
        // The seeded user's row is at index 1, which the pick and the remove below both rely on.
        assertEquals(listOf("alice", "bob"), rows().map { it.requireViewById<TextView>(R.id.savedUserName).text.toString() })
        rows()[1].performClick()
        // Both the field and the view model's form must hold the picked user, not just the visible
        // text.
        driver.waitFor("bob filled in") { username() == "bob" && activity.signInViewModel.loginForm.username == "bob" }

        openSavedUsers()
        rows()[1].requireViewById<View>(R.id.removeSavedUserButton).performClick()
        var confirm: View? = null
        // The lambda assigns confirm, so the button clicked is the one found by the last poll.
        driver.waitFor("the confirm dialog") { confirm = sheetView(R.id.confirmButton); confirm != null }
        confirm!!.performClick()
        driver.waitFor("bob removed") { activity.signInViewModel.savedUsersState.value.map { it.userName } == listOf("alice") }
        // The removal must reach the stored data, not only the on-screen list.
        assertNull(runBlocking { component.createDataSource().find("bob") })
        // Removing the user who filled the form also empties the username field.
        driver.waitFor("bob gone from the form") { username() == "" }
        openSavedUsers()
        assertEquals(listOf("alice"), rows().map { it.requireViewById<TextView>(R.id.savedUserName).text.toString() })
    }

    private fun username() = activity.requireViewById<EditText>(R.id.loginUsername).text.toString()

    /** Clears the field if it holds a user, then opens the saved users from its dropdown. */
    private fun openSavedUsers() {
        val icon = activity.requireViewById<View>(R.id.loginUsernameIcon)
        if (username().isNotEmpty()) icon.performClick()
        // The icon must turn into the dropdown arrow before the second click; otherwise that click
        // would clear the field again instead of opening the list.
        driver.waitFor("the dropdown") { activity.signInViewModel.usernameField.icon == R.drawable.icon_dropdown_down_arrow }
        icon.performClick()
    }

    /** The view [id] of a sheet over the sign-in screen (in the login host's navigation). */
    private fun sheetView(id: Int): View? = activity.supportFragmentManager.fragments.asSequence()
        .flatMap { it.childFragmentManager.fragments }.mapNotNull { it.view?.findViewById<View>(id) }.firstOrNull()

    private fun rows(): List<View> {
        var list: LinearLayout? = null
        driver.waitFor("the saved users' sheet") {
            list = sheetView(R.id.savedUsersList) as LinearLayout?
            (list?.childCount ?: 0) > 0
        }
        // list is a captured var, so it needs !! inside the lambda even though the wait has
        // already set it.
        return (0 until list!!.childCount).map { list!!.getChildAt(it) }
    }
}
