/*
 * Exercises the transfers menu through the screens against the middleware stub. It covers an
 * internal transfer from form through confirmation to result, the form's validation messages, a
 * refused transfer, a failed account load with retry, and Skip-a-Pay. openTransfers adds a
 * Transfers quick-launch item to the user's stub settings before sign-in, so it becomes bottom-bar
 * item 1, and keeps the built MainActivity in main. Every helper reads the views through main, so
 * each test must call openTransfers first, directly or through openTransferForm or
 * confirmTransfer. Outcomes are checked both on screen and in the stub's submitted and skipped
 * lists.
 */
package com.cylavel.mfm.transfers

import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.widget.MfmTextInputLayout
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.UserSettingsStub

/** The transfers menu (a bottom-bar item of the stub's settings): an internal transfer and Skip-a-Pay. */
@RunWith(RobolectricTestRunner::class)
class TransfersTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val server get() = driver.server
    /**
     * This is set by openTransfers; every helper looks up views through it.
     */
    private lateinit var main: MainActivity

    @Test
    fun aTransferMovesTheAmountAndTheAccountsShowTheNewBalances() {
        confirmTransfer("100.25", "Rent share")
        // The confirmation lists from, to, amount, the default Now schedule and the memo, one per
        // line.
        assertEquals("From: Everyday Checking\nTo: Savings\nAmount: $100.25\nWhen: Now\nMemo: Rent share", text(R.id.confirmDetails))

        click(R.id.confirmButton)
        waitFor("the result") { shown(R.id.confirmDoneButton) }
        assertEquals("Transfer complete", text(R.id.confirmTitle))
        assertEquals("Confirmation number T1001", text(R.id.confirmMessage))
        // The stub records each submitted transfer as from>to, the amount and the memo.
        assertEquals(listOf("alice-1>alice-2 100.25 Rent share"), server.mw.transfers.submitted)

        click(R.id.confirmDoneButton)
        waitFor("the accounts") { main.navController.currentDestination?.id == R.id.destination_accounts }
        val accounts = main.requireViewById<RecyclerView>(R.id.accountsList)
        // Checking starts at 1250.00 (see the refused transfer), and 1250.00 - 100.25 = 1149.75;
        // savings rises by the same 100.25.
        waitFor("the new balances") { texts(accounts, R.id.accountBalance) == listOf("$1149.75", "$5500.75") }
    }

    @Test
    fun afterDoneTheBottomBarShowsTheAccountsAndTheNextTransferStartsFromIt() {
        confirmTransfer("10.00", "First")
        click(R.id.confirmButton)
        waitFor("the result") { shown(R.id.confirmDoneButton) }
        click(R.id.confirmDoneButton)
        waitFor("the accounts") { main.navController.currentDestination?.id == R.id.destination_accounts }
        assertEquals(0, main.binding.bottomBar.selectedItemId)  // the accounts item, before Transfers

        // The second transfer starts from the bottom bar again, in the other direction, so the
        // stub's list must hold both in order.
        main.binding.bottomBar.selectedItemId = 1
        waitFor("the transfers menu") { main.navController.currentDestination?.id == R.id.destination_transfers }
        clickRow(R.id.transfersMenuList, "Between my accounts")
        waitFor("the transfer form") { shown(R.id.fragmentTransferContent) }
        chooseAccount(R.id.transferFragmentFromAccountField, "Savings")
        chooseAccount(R.id.transferFragmentToAccountField, "Everyday Checking")
        field(R.id.transferFragmentAmountField).text = "4.00"
        field(R.id.transferFragmentMemoField).text = "Back"
        click(R.id.transferContinueButton)
        waitFor("the confirmation") { main.navController.currentDestination?.id == R.id.TransferConfirmFragment && shown(R.id.confirmButton) }
        click(R.id.confirmButton)
        waitFor("the result") { shown(R.id.confirmDoneButton) }
        assertEquals(listOf("alice-1>alice-2 10.00 First", "alice-2>alice-1 4.00 Back"), server.mw.transfers.submitted)
    }

    @Test
    fun theFormShowsEachCheckItFailsAndOnlyThenContinues() {
        openTransferForm("alice")
        click(R.id.transferContinueButton)
        // Checks surface one at a time: the from error comes first, and the to error only once
        // from is chosen.
        assertEquals("Select the account to transfer from.", dropdownError(R.id.transferFragmentFromAccountField))
        chooseAccount(R.id.transferFragmentFromAccountField, "Everyday Checking")
        // Choosing an account clears that dropdown's error.
        assertEquals(null, dropdownError(R.id.transferFragmentFromAccountField))
        click(R.id.transferContinueButton)
        assertEquals("Select the account to transfer to.", dropdownError(R.id.transferFragmentToAccountField))
        chooseAccount(R.id.transferFragmentToAccountField, "Savings")

        val amount = field(R.id.transferFragmentAmountField)
        // The fields show their labels and the amount opens a number pad.
        assertEquals(listOf("Amount", "Memo (optional)"), listOf(amount, field(R.id.transferFragmentMemoField)).map { it.textInputLayout.hint?.toString() })
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, amount.editText.inputType)
        // An empty amount has its own message, while 0, 0.00 and a third decimal place all count
        // as invalid.
        val cases = listOf("" to "Please enter an amount.", "0" to "Please enter a valid amount.",
            "0.00" to "Please enter a valid amount.", "12.345" to "Please enter a valid amount.")
        for ((typed, message) in cases) {
            amount.text = typed
            click(R.id.transferContinueButton)
            // The typed text is the assertion message, so a failure names the case.
            assertEquals(typed, message, amount.error?.toString())
        }
        amount.text = "5"
        // A valid amount clears the earlier error without another tap.
        assertEquals(null, amount.error)
        val memo = field(R.id.transferFragmentMemoField)
        memo.text = "Rent {March}"
        click(R.id.transferContinueButton)
        // "Rent {March}" is only 12 characters, so this rejection is not about length; only the
        // start of the message is compared.
        assertTrue(memo.error.toString(), memo.error.toString().startsWith("A memo takes up to 50"))
        // A failed check keeps the form on screen.
        assertEquals(R.id.TransferFragment, main.navController.currentDestination?.id)

        memo.text = "Rent"
        click(R.id.transferContinueButton)
        waitFor("the confirmation") { main.navController.currentDestination?.id == R.id.TransferConfirmFragment }
    }

    @Test
    fun aTransferTheServerRefusesShowsWhyAndMovesNothing() {
        // 1250.01 is one cent over checking's 1250.00, so the stub refuses it; the empty memo
        // passes.
        confirmTransfer("1250.01", "")
        click(R.id.confirmButton)
        waitFor("the answer") { shown(R.id.confirmDoneButton) }
        assertEquals("The transfer was not made", text(R.id.confirmTitle))
        assertEquals("The amount is more than the available balance of Everyday Checking.", text(R.id.confirmMessage))
        assertEquals(listOf<String>(), server.mw.transfers.submitted)
        // Nothing is submitted and the balance stays at 1250.00.
        assertEquals("1250.00", server.mw.user("alice").accounts[0].balance.toPlainString())
    }

    @Test
    fun accountsThatCouldNotBeLoadedShowTheErrorAndTryAgain() {
        // A non-null unavailable makes the stub fail the account load with this text; setting it
        // back to null lets the retry succeed.
        server.mw.transfers.unavailable = "Transfers are not available now."
        openTransfers("alice")
        clickRow(R.id.transfersMenuList, "Between my accounts")
        waitFor("the error") { shown(R.id.errorView) }
        assertEquals("Transfers are not available now.", text(R.id.emptyViewSubHeaderText))
        assertTrue(!shown(R.id.fragmentTransferContent))

        server.mw.transfers.unavailable = null
        click(R.id.emptyActionButton)
        waitFor("the form") { shown(R.id.fragmentTransferContent) && !shown(R.id.errorView) }
    }

    @Test
    fun aLoanPaymentIsSkippedAndCannotBeSkippedTwice() {
        openTransfers("gina")
        clickRow(R.id.transfersMenuList, "Skip-a-Pay")
        val due = LocalDate.now().withDayOfMonth(1).plusMonths(1)
        // The month name keeps its first letter and lowercases the next two, so JANUARY gives "Jan
        // 1, " followed by the year.
        val dueText = "${due.month.name.take(1)}${due.month.name.drop(1).take(2).lowercase()} ${due.dayOfMonth}, ${due.year}"
        waitFor("the loans") { text(R.id.transfersMenuMessage) == "Choose the loan payment to skip." }
        clickRow(R.id.transfersMenuList, "Auto Loan, payment due $dueText")
        waitFor("the confirmation") { shown(R.id.confirmButton) }
        assertEquals("Auto Loan\nPayment due $dueText", text(R.id.confirmDetails))
        click(R.id.confirmButton)
        waitFor("the result") { shown(R.id.confirmDoneButton) }
        assertEquals("Payment skipped", text(R.id.confirmTitle))
        assertEquals("The $dueText payment of Auto Loan is skipped.", text(R.id.confirmMessage))
        // The stub records the skipped loan account, gina-2, with its due date.
        assertEquals(listOf("gina-2 $due"), server.mw.skipAPay.skipped("gina"))

        click(R.id.confirmDoneButton)
        waitFor("the accounts") { main.navController.currentDestination?.id == R.id.destination_accounts }
        // The skip_a_pay deep link reopens the list directly, and the list now has no payment to
        // offer.
        main.navController.navigate(android.net.Uri.parse("mfm://native/skip_a_pay"))
        waitFor("no more loans") { text(R.id.transfersMenuMessage) == "No loan payment can be skipped now." }
    }

    /** Signs [user] in with a Transfers item on the bottom bar and opens it. */
    private fun openTransfers(user: String) {
        // The stub's quick-launch list gains a Transfers item before sign-in, so the bottom bar
        // built for this session shows it.
        server.mw.settings.of(user).quickLaunch.add(UserSettingsStub.Item("Transfers", "icon_money", "NATIVE", "/transfers", "TRANSFERS"))
        driver.launchSignIn()
        // Each stub password is the username followed by 123.
        driver.signIn(user, "${user}123")
        // The main screen is built from what waitForMainActivity returns and kept in main for
        // every helper.
        main = Robolectric.buildActivity(MainActivity::class.java, driver.waitForMainActivity()).setup().get()
        // Item 1 is the added Transfers item; accounts is item 0.
        main.binding.bottomBar.selectedItemId = 1
        waitFor("the transfers menu") { main.navController.currentDestination?.id == R.id.destination_transfers }
    }

    private fun openTransferForm(user: String) {
        openTransfers(user)
        clickRow(R.id.transfersMenuList, "Between my accounts")
        waitFor("the transfer form") { shown(R.id.fragmentTransferContent) }
    }

    /** Fills in alice's transfer of [amount] from checking to savings and opens its confirmation. */
    private fun confirmTransfer(amount: String, memo: String) {
        openTransferForm("alice")
        chooseAccount(R.id.transferFragmentFromAccountField, "Everyday Checking")
        chooseAccount(R.id.transferFragmentToAccountField, "Savings")
        field(R.id.transferFragmentAmountField).text = amount
        field(R.id.transferFragmentMemoField).text = memo
        // The schedule defaults to Now.
        assertEquals("Now", text(R.id.transferFragmentSchedulingOptionsText))
        click(R.id.transferContinueButton)
        waitFor("the confirmation") { main.navController.currentDestination?.id == R.id.TransferConfirmFragment && shown(R.id.confirmButton) }
    }

    private fun chooseAccount(dropdown: Int, name: String) {
        click(dropdown)
        // Tapping a dropdown navigates to the accounts menu, and picking a row returns to the
        // form.
        waitFor("the accounts menu") { main.navController.currentDestination?.id == R.id.TransferAccountsMenuFragment }
        clickRow(R.id.transfersMenuList, name)
        waitFor("the form again") { main.navController.currentDestination?.id == R.id.TransferFragment && shown(R.id.fragmentTransferContent) }
        // The value is read inside this dropdown, since both dropdowns use the id
        // accountDropdownValue.
        assertTrue(text(R.id.accountDropdownValue, dropdown), text(R.id.accountDropdownValue, dropdown).startsWith(name))
    }

    /** Taps the row of the list [id] whose label starts with [label]. */
    private fun clickRow(id: Int, label: String) {
        waitFor("the row $label") {
            val list = main.findViewById<RecyclerView>(id)
            // The tap happens inside the wait, so a row bound only on a later poll is still
            // clicked, and only once.
            val row = list?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.menuItemTitle)?.text?.startsWith(label) == true }
            row?.performClick()
            row != null
        }
        // Idling runs the navigation the click posted before the next step reads the screen.
        ShadowLooper.idleMainLooper()
    }

    private fun field(id: Int) = main.requireViewById<MfmTextInputLayout>(id)
    /**
     * This is null while the error view is hidden, so a cleared error reads as null and not as
     * stale text.
     */
    private fun dropdownError(id: Int) = main.requireViewById<View>(id).requireViewById<TextView>(R.id.accountDropdownError)
        .takeIf { it.isShown }?.text?.toString()

    /** Taps [id], a second after the last tap (a button takes one tap within 600 ms). */
    private fun click(id: Int) {
        // The main looper's clock moves a full second first, so the previous tap no longer blocks
        // this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.requireViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * This is false when the view is absent as well as when it is hidden.
     */
    private fun shown(id: Int) = main.findViewById<View>(id)?.isShown == true
    /**
     * With parent, the id is searched inside that view, for ids the two dropdowns share.
     */
    private fun text(id: Int, parent: Int? = null): String =
        (if (parent == null) main.requireViewById<TextView>(id) else main.requireViewById<View>(parent).requireViewById(id)).text.toString()

    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}
