/*
 * Exercises quick balance from both ends. turnOnAndSignOff works through settings in the signed-in
 * app. It opens the quick balance page, flips braraVioSwitch and ticks accounts by their labels.
 * It then checks that the summary reads On, signs off, and leaves the driver on a new sign-in
 * screen. openSheet opens that screen's bottom sheet. sheetRows and waitForState read the sheet
 * through sheetView, which searches the child fragments of every top-level fragment. Tests change
 * the stub middleware's accounts and refresh tokens between steps to reach the error states.
 */
package com.cylavel.mfm.quick_balance

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.settings.SettingsTest.Companion.clickRow
import com.cylavel.mfm.settings.SettingsTest.Companion.openSettings
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Quick balance: alice turns it on and picks accounts in settings, signs off, and the sign-in
 * screen's sheet shows their balances through the stored refresh token.
 */
@RunWith(RobolectricTestRunner::class)
class QuickBalanceTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    /**
     * A getter, so each use reads the Hilt component of the application current at that moment.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as HiltMfmApp).generatedComponent() as AppComponent

    @Test
    fun theChosenBalancesShowOnTheSignInScreenWithoutAPassword() {
        turnOnAndSignOff("Savings $5400.50")
        // The stub's stored quick balance choice for alice holds only alice-2, the key of the
        // Savings account ticked above.
        assertEquals(setOf("alice-2"), runBlocking { component.createDataSource().remote.getBraraVioAccounts("alice") }!!.accountKeys)

        openSheet()
        val rows = sheetRows(1)
        assertEquals("$5400.50", rows[0].requireViewById<TextView>(R.id.braraVioAccountAmount).text.toString())
        // The title begins with the account name followed by an asterisk.
        assertEquals(true, rows[0].requireViewById<TextView>(R.id.braraVioAccountTitle).text.startsWith("Savings *"))
        // The password field stays empty, so the balances came without a password being typed.
        assertEquals(0, driver.activity.requireViewById<TextView>(R.id.loginPassword).text.length)
    }

    @Test
    fun noAccountsChosenSaysSoAndGotItClosesTheSheet() {
        turnOnAndSignOff()
        openSheet()
        // waitForState returns the state's button, which is clicked straight away.
        waitForState(R.string.braraVioNoAccountsErrorTitle, R.string.braraVioNoAccountsErrorMessage, R.string.braraVioGotItButton).performClick()
        driver.waitFor("the sheet closed") { driver.activity.navController.currentDestination?.id == R.id.signInFragment }
    }

    @Test
    fun unavailableBalancesOfferARetryAndARefusedTokenAsksToSignIn() {
        turnOnAndSignOff("Everyday Checking $1250.00")
        // Emptying alice's accounts in the stub, with a copy kept in held, makes the sheet's
        // balance request come back as unavailable with a retry.
        val accounts = driver.server.mw.user("alice")!!.accounts
        val held = accounts.toList()
        accounts.clear()
        openSheet()
        val retry = waitForState(R.string.braraVioServiceUnavailableErrorTitle,
            R.string.braraVioServiceUnavailableErrorMessageWithRetry, R.string.braraVioServiceUnavailableActionButtonTitle)
        // The accounts are put back before Retry, so the retried request shows the one chosen
        // account at 1250.00.
        accounts.addAll(held)
        retry.performClick()
        assertEquals("$1250.00", sheetRows(1)[0].requireViewById<TextView>(R.id.braraVioAccountAmount).text.toString())

        // The stub no longer knows the stored refresh token.
        driver.server.mw.refreshTokens.clear()
        // Closes the sheet, so openSheet can open it again and fetch anew.
        driver.activity.navController.popBackStack()
        openSheet()
        // Unlike the first failure, the message here is the one without retry wording, and the
        // button is Got it.
        waitForState(R.string.braraVioServiceUnavailableErrorTitle, R.string.braraVioServiceUnavailableErrorMessage, R.string.braraVioGotItButton)
    }

    /** Signs alice in, turns quick balance on, ticks the accounts [chosen] (their labels), signs off and opens the sign-in screen. */
    private fun turnOnAndSignOff(vararg chosen: String) {
        val main = driver.signInToMain()
        clickRow(openSettings(main), R.string.preferenceKeyBraraVio)
        waitFor("the quick balance settings") { main.navController.currentDestination?.id == R.id.destination_quick_balance_settings }
        main.requireViewById<View>(R.id.braraVioSwitch).performClick()
        // Polls the user held by the repository until the switch has been stored.
        waitFor("quick balance on") { component.userRepositoryProvider.get().user!!.braraVioEnabled }
        val list = main.requireViewById<LinearLayout>(R.id.braraVioSettingsAccounts)
        // Both of alice's accounts must be listed before any box is ticked.
        waitFor("the accounts") { list.childCount == 2 }
        for (label in chosen) {
            // Takes the first checkbox whose text equals the label, and throws if none matches.
            val box = (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.first { it.text.toString() == label }
            box.performClick()
            // The number of stored keys must reach the label's 1-based position, so with two
            // labels the waits are for 1 and then 2; duplicate labels would wait on the same
            // count.
            waitFor("$label chosen") { component.userRepositoryProvider.get().user!!.braraVioAccounts.accountKeys.size == chosen.indexOf(label) + 1 }
        }
        // Pops back to the main menu and keeps it on the stack (inclusive false).
        main.navController.popBackStack(R.id.destination_main_menu, false)
        val settings = openSettings(main)
        assertEquals("On", settings.findPreference<Preference>(settings.getString(R.string.preferenceKeyBraraVio))!!.summary)
        clickRow(settings, R.string.preferenceKeySignoff)
        // Sign-off must start LoginActivity; the driver then launches its own sign-in screen to
        // carry on from.
        waitSignInStarted(main)
        driver.launchSignIn()
    }

    private fun waitSignInStarted(main: MainActivity) {
        var next: Intent? = null
        // Keeps the first non-null intent, since each read of nextStartedActivity consumes it.
        waitFor("the sign-in screen") { next = shadowOf(main).nextStartedActivity ?: next; next?.component?.className == LoginActivity::class.java.name }
    }

    private fun openSheet() {
        driver.waitForView(R.id.loginBraraVioButton).performClick()
        driver.waitFor("the sheet") { driver.activity.navController.currentDestination?.id == R.id.braraVioBottomSheetFragment }
    }

    /** The view [id] of the sheet over the sign-in screen. */
    private fun sheetView(id: Int): View? = driver.activity.supportFragmentManager.fragments.asSequence()
        .flatMap { it.childFragmentManager.fragments }.mapNotNull { it.view?.findViewById<View>(id) }.firstOrNull()

    /**
     * Waits until the list shows exactly count rows and the state view is hidden, then returns
     * those rows in order.
     */
    private fun sheetRows(count: Int): List<View> {
        var list: RecyclerView? = null
        driver.waitFor("$count accounts on the sheet") {
            list = sheetView(R.id.braraVioAccounts) as RecyclerView?
            list?.childCount == count && sheetView(R.id.braraVioStateView)?.isShown == false
        }
        // list was set inside the wait, so it is non-null once the wait returns.
        return (0 until count).map { list!!.getChildAt(it) }
    }

    /** Waits for the sheet's state with these texts; its button. */
    private fun waitForState(title: Int, message: Int, button: Int): View {
        // Gives null when the view is absent, which never equals a resource string.
        val text = { id: Int -> (sheetView(id) as TextView?)?.text?.toString() }
        val res = driver.activity.resources
        // All four parts are checked in one condition, so a state view still showing another
        // state's texts does not match.
        driver.waitFor("the state ${res.getString(title)}") {
            sheetView(R.id.braraVioStateView)?.isShown == true && text(R.id.braraVioStateTitle) == res.getString(title) &&
                text(R.id.braraVioStateMessage) == res.getString(message) && text(R.id.braraVioStateButton) == res.getString(button)
        }
        return sheetView(R.id.braraVioStateButton)!!
    }
}
