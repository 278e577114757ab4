/*
 * Drives check deposits through the signed-in MainActivity against the stub server. The
 * single-check test opens the deposit root from the bottom bar, takes both photos with the dummy
 * camera and fills in the form. It then follows the confirm and result sheet and the history tab.
 * The batch tests go through the main menu's Deposit Checks, add checks through the amount dialog,
 * and edit, delete and submit them. Helpers find sheets and dialogs as DialogFragments in the nav
 * host's child fragment manager. Two tests hold a stub endpoint on a CountDownLatch so the user
 * can act while a request is still pending.
 */
package com.cylavel.mfm.rdc

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.rdc.presentation.RdcCheckHoldInfoDialog
import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment
import com.cylavel.mfm.rdc.presentation.RdcEndorsementInfoDialog
import com.cylavel.mfm.rdc.presentation.RdcHistoryDetailsFragment
import com.cylavel.mfm.rdc.presentation.RdcRootFragment
import com.cylavel.mfm.rdc_dummy.DummyCameraActivity
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import stubserver.UserSettingsStub

/**
 * The single-check deposit from the menu's Deposit entry (mfm://native/rdc) against the stub
 * server: the dummy camera takes both sides, the form's checks, the confirm page, the result, the
 * history and its details; a member who may not deposit checks.
 */
@RunWith(RobolectricTestRunner::class)
class DepositTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    /**
     * A getter over the driver's stub server, read on each use.
     */
    private val server get() = driver.server

    @Test
    fun aCheckIsDepositedAfterTheFormsChecksAndARefusalAndShowsInTheHistory() {
        val main = openDeposit()
        takePhotos(main)
        // Index 0 picks the first account, which the confirm page later shows as Everyday
        // Checking.
        chooseAccount(main, 0)
        // The account's limit and its note on holds, which opens in full.
        waitFor("the limit") { main.requireViewById<TextView>(R.id.rdcFragmentCheckLimitMessage).text.toString() == "Deposit limit: $2,500.00" }
        val note = main.requireViewById<TextView>(R.id.rdcFragmentCheckHoldInfoLabel)
        waitFor("the hold note") { note.isShown }
        note.performClick()
        // Returns once the hold dialog's view exists, so its text can be polled.
        val hold = waitForDialog<RdcCheckHoldInfoDialog>(main)
        waitFor("the note in full") { hold.view?.findViewById<TextView>(R.id.rdcCheckHoldInfoText)?.text?.toString()?.startsWith("Funds from checks") == true }
        hold.requireView().requireViewById<View>(R.id.rdcCheckHoldInfoCloseButton).performClick()
        // An empty dialog list means the hold note has been removed from the nav host.
        waitFor("the form again") { dialogs(main).isEmpty() }

        // The amount's checks: none, under a cent, over the account's limit; the form then stays.
        val continueButton = main.requireViewById<View>(R.id.rdcFragmentContinueButton)
        continueButton.performClick()
        waitFor("the empty amount's message") { amountError(main) == "Please enter an amount." }
        typeInto(main, R.id.rdcFragmentAmountField, "0.00")
        waitFor("the minimum's message") { amountError(main) == "Please enter a valid amount." }
        typeInto(main, R.id.rdcFragmentAmountField, "2500.01")
        // 2500.01 is one cent over the 2500.00 limit shown above.
        waitFor("the limit's message") { amountError(main) == "The amount is over the deposit limit of this account." }
        continueButton.performClick()
        ShadowLooper.idleMainLooper()
        // After idling, still no sheet has opened, so Continue with an error did not move on.
        assertTrue("a form with errors stays", dialogs(main).isEmpty())

        // A limit the app does not know yet is the server's to enforce: it refuses the deposit.
        server.mw.rdc.depositLimit = BigDecimal("100.00")
        typeInto(main, R.id.rdcFragmentAmountField, "123.45")
        typeInto(main, R.id.rdcFragmentMemoField, "Birthday check")
        waitFor("the amount's message to go") { amountError(main).isNullOrEmpty() }
        continueButton.performClick()
        var confirm = waitForDialog<RdcConfirmResultFragment>(main)
        waitFor("the confirm page") { confirm.view?.findViewById<TextView>(R.id.bottomSheetHeaderAmountValue)?.text == "$123.45" }
        assertEquals("Everyday Checking", confirm.requireView().requireViewById<TextView>(R.id.rdcConfirmResultToValue).text.toString())
        assertEquals("Birthday check", confirm.requireView().requireViewById<TextView>(R.id.rdcConfirmResultMemoValue).text.toString())
        confirm.requireView().requireViewById<View>(R.id.rdcConfirmResultFragmentActionButton).performClick()
        waitFor("the refusal") { headerTitle(confirm) == "Deposit Failed" }
        assertEquals("The amount is over the deposit limit of $100.00.", messageText(confirm))
        assertTrue(server.mw.rdc.deposits("alice").isEmpty())
        val retry = confirm.requireView().requireViewById<TextView>(R.id.rdcConfirmResultFragmentActionButton)
        assertEquals("Edit and Try Again", retry.text.toString())
        // The form keeps its amount and memo, since the next Continue submits 123.45 without
        // retyping.
        retry.performClick()
        waitFor("the form after the refusal") { dialogs(main).isEmpty() }

        // Within the limit, the deposit is made.
        server.mw.rdc.depositLimit = BigDecimal("2500.00")
        continueButton.performClick()
        confirm = waitForDialog(main)
        // The same action button, which read Edit and Try Again after the refusal, must now read
        // Confirm.
        waitFor("the confirm button") { confirm.view?.findViewById<TextView>(R.id.rdcConfirmResultFragmentActionButton)?.text?.toString() == "Confirm" }
        confirm.requireView().requireViewById<View>(R.id.rdcConfirmResultFragmentActionButton).performClick()
        waitFor("the result") { headerTitle(confirm) == "Deposit Received" }
        // single() fails unless the stub holds exactly one deposit for alice.
        val deposit = server.mw.rdc.deposits("alice").single()
        assertEquals(BigDecimal("123.45"), deposit.amount)
        assertEquals("alice-1", deposit.accountId)
        assertEquals("Your deposit was received.", messageText(confirm))
        // 1373.45 is the account's balance after 123.45 is added, so it started at 1250.00.
        assertEquals(BigDecimal("1373.45"), server.mw.user("alice").accounts[0].balance)

        // The history tab lists the deposit; its details open from it.
        confirm.dismiss()
        val tabs = main.requireViewById<TabLayout>(R.id.rdcFragmentTabLayout)
        // Tab index 1 is the history.
        tabs.getTabAt(1)!!.select()
        var list: RecyclerView? = null
        // The list must be visible and its first row bound before rows are read.
        waitFor("the history") { list = main.findViewById(R.id.rdcHistoryRecyclerView); list?.isShown == true && list!!.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list!!.adapter!!.itemCount)
        val row = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("$123.45", row.requireViewById<TextView>(R.id.rdcHistoryItemAmount).text.toString())
        row.performClick()
        val details = waitForDialog<RdcHistoryDetailsFragment>(main)
        waitFor("the deposit's details") { details.view?.findViewById<TextView>(R.id.rdcHistoryDetailsAmount)?.text == "$123.45" }
        assertEquals("Deposit Received", details.requireView().requireViewById<TextView>(R.id.rdcHistoryDetailsStatus).text.toString())
    }

    @Test
    fun aBatchOfChecksIsDepositedAfterOneIsEditedAndOneDeleted() {
        // Turns deposits on in alice's stub settings before sign-in.
        UserSettingsStub.withDeposit(server.mw.settings.of("alice"))
        val main = driver.signInWithCamera()
        openDepositChecks(main)

        // The camera opens for the first check, after the endorsement instructions.
        takePhotos(main, withInstructions = true)
        enterAmount(main, "100.00")
        val list = main.requireViewById<RecyclerView>(R.id.rdcBatchDetailsRecyclerView)
        // The status text shows the server has taken the first check.
        waitFor("the first check added") { batchStatus(list, 0) == "The check was added." }
        main.requireViewById<View>(R.id.rdcBatchDetailsAnotherCheckButton).performClick()
        // The instructions are not expected again for the second check.
        takePhotos(main, withInstructions = false)
        enterAmount(main, "250.00")
        waitFor("the second check added") { batchStatus(list, 1) == "The check was added." }
        // Exactly one batch session exists on the stub, and its items follow the list's order and
        // amounts.
        val session = server.mw.rdc.sessions.values.single()
        assertEquals(listOf(BigDecimal("100.00"), BigDecimal("250.00")), session.items.map { it.amount })

        // The first check's amount is changed, to one the server refuses (Review Deposit stays off),
        // then to one it takes; the second check is deleted.
        val proceed = main.requireViewById<View>(R.id.rdcBatchDetailsProceedButton)
        list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.rdcBatchItemEditButton).performClick()
        // 2600.00 is over the 2500.00 limit, so the server refuses the edit.
        enterAmount(main, "2600.00")
        waitFor("the refusal") { batchStatus(list, 0) == "The amount is over the deposit limit of $2,500.00." }
        waitFor("Review Deposit off with a refused check") { !proceed.isEnabled }
        list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.rdcBatchItemEditButton).performClick()
        enterAmount(main, "150.00")
        // Both the row and the stub's first item must show 150.00, which confirms that the server
        // stored the edit.
        waitFor("the new amount") { batchAmount(list, 0) == "$150.00" && session.items.firstOrNull()?.amount == BigDecimal("150.00") }
        list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<View>(R.id.rdcBatchItemDeleteButton).performClick()
        var confirmDelete: AlertDialog? = null
        // The delete question is the newest AlertDialog that Robolectric tracks.
        waitFor("the delete question") { confirmDelete = ShadowDialog.getLatestDialog() as? AlertDialog; confirmDelete?.isShowing == true }
        confirmDelete!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("one check left") { list.adapter!!.itemCount == 1 && session.items.size == 1 }

        // The first send is held (a slow network): BACK on the result page while it goes stops it and
        // the page stays; the next BACK closes it.
        val held = CountDownLatch(1)
        // Only the first SubmitBatch call waits on the latch and then gets an empty 500; every
        // later call goes to the middleware stub as usual.
        val first = AtomicBoolean(true)
        server.register("/mw/v5.0/rest/RdcMultiCheckService/SubmitBatch") {
            if (first.getAndSet(false)) { held.await(); StubServer.send(it, 500, "text/plain", "") } else server.mw.handle(it)
        }
        waitFor("Review Deposit") { proceed.isEnabled }
        proceed.performClick()
        // This is the multi-check package's RdcConfirmResultFragment, a separate class from the
        // single-check one imported above.
        val sending = waitForDialog<com.cylavel.mfm.rdc_multicheck.presentation.RdcConfirmResultFragment>(main)
        // The first BACK is pressed only once the request has reached the stub, so the send is in
        // flight.
        waitFor("the send") { server.requests.any { it.endsWith("/SubmitBatch") } }
        pressBack(sending)
        // Runs any pending main-looper work, so a dismissal would already have happened before the
        // check.
        ShadowLooper.idleMainLooper()
        assertTrue(sending.requireDialog().isShowing)
        pressBack(sending)
        waitFor("the result page closed") { dialogs(main).none { it is com.cylavel.mfm.rdc_multicheck.presentation.RdcConfirmResultFragment } }
        // Released after the page has closed, so the held call then returns its 500.
        held.countDown()

        // This second Review Deposit submission is handled by the stub, because the first flag is
        // now false.
        proceed.performClick()
        val result = waitForDialog<com.cylavel.mfm.rdc_multicheck.presentation.RdcConfirmResultFragment>(main)
        waitFor("the batch's result") { headerTitle(result) == "Deposit Received" }
        assertEquals("Your deposit was received.", messageText(result))
        // The result sheet keeps its own collapsed height.
        assertEquals(result.getPeekHeight(), result.sheetBehavior!!.peekHeight)
        // Only the edited 150.00 check was deposited; the deleted one was not.
        assertEquals(listOf(BigDecimal("150.00")), server.mw.rdc.deposits("alice").map { it.amount })
    }

    @Test
    fun aCheckLeftWhileItIsAddedDoesNotHoldUpTheNext() {
        UserSettingsStub.withDeposit(server.mw.settings.of("alice"))
        val main = driver.signInWithCamera()
        val held = CountDownLatch(1)
        val first = AtomicBoolean(true)
        server.register("/mw/v5.0/rest/RdcMultiCheckService/AddDepositItem") {
            // The first AddDepositItem call waits until the latch is released, but it is still
            // handled afterwards.
            if (first.getAndSet(false)) held.await()
            server.mw.handle(it)
        }
        openDepositChecks(main)
        takePhotos(main, withInstructions = true)
        enterAmount(main, "100.00")
        // The request has reached the stub, so the batch is left while its add is still pending.
        waitFor("the check sent") { server.requests.any { it.endsWith("/AddDepositItem") } }
        // The batch is left while the server is slow to add the check.
        main.binding.bottomBar.selectedItemId = 0
        waitFor("the accounts") { main.navController.currentDestination?.id == R.id.destination_accounts }
        // Released only after the user is on the accounts page.
        held.countDown()

        openDepositChecks(main)
        takePhotos(main, withInstructions = true)
        enterAmount(main, "250.00")
        val list = main.requireViewById<RecyclerView>(R.id.rdcBatchDetailsRecyclerView)
        // Any row may carry the added status, because the first check may or may not appear in the
        // new batch.
        waitFor("the next check added") { (0 until list.adapter!!.itemCount).any { batchStatus(list, it) == "The check was added." } }
    }

    @Test
    fun aMemberWhoMayNotDepositChecksSeesWhy() {
        driver.launchSignIn()
        driver.signIn("henry", "henry123")
        // The intent that waitForMainActivity returns is built into the MainActivity under test.
        val main = Robolectric.buildActivity(MainActivity::class.java, driver.waitForMainActivity()).setup().get()
        main.binding.bottomBar.selectedItemId = 1
        waitFor("the ineligible members") { main.findViewById<View>(R.id.rdcIneligibleMembersRecyclerView)?.isShown == true }
        val members = main.requireViewById<RecyclerView>(R.id.rdcIneligibleMembersRecyclerView)
        waitFor("henry's membership") { members.findViewHolderForAdapterPosition(0) != null }
        assertEquals("henry", members.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.rdcIneligibleMemberName).text.toString())
        // A member who may not deposit sees the member list instead of the deposit tabs.
        assertTrue(!main.requireViewById<View>(R.id.rdcFragmentTabLayout).isShown)
    }

    /** Signs alice in with the Deposit entry on her bottom bar, which opens the deposit's root. */
    private fun openDeposit(): MainActivity {
        UserSettingsStub.withDeposit(server.mw.settings.of("alice"))
        val main = driver.signInWithCamera()
        main.binding.bottomBar.selectedItemId = 1  // the Deposit item, after Accounts
        // Waits for the tab layout and then the Take Photos button, so the root has loaded its new
        // deposit page.
        waitFor("the deposit's tabs") { main.findViewById<View>(R.id.rdcFragmentTabLayout)?.isShown == true }
        waitFor("the new deposit page") { main.findViewById<View>(R.id.rdcFragmentTakePhotosButton)?.isShown == true }
        // The deposit's root fragment must be the nav host's primary navigation fragment.
        assertTrue(navHost(main).childFragmentManager.primaryNavigationFragment is RdcRootFragment)
        return main
    }

    /** Take Photos: the endorsement instructions, then the dummy camera for the front and the back. */
    private fun takePhotos(main: MainActivity) {
        main.requireViewById<View>(R.id.rdcFragmentTakePhotosButton).performClick()
        takePhotos(main, withInstructions = true)
        // The images layout appears once both sides have come back from the camera.
        waitFor("both photos") { main.findViewById<View>(R.id.rdcFragmentCheckImagesLayout)?.isShown == true }
    }

    /** The endorsement instructions (the first time), then the dummy camera for the front and the back. */
    private fun takePhotos(main: MainActivity, withInstructions: Boolean) {
        if (withInstructions) {
            // The instructions show once they are loaded; before, the camera opens at once.
            waitFor("the instructions or the camera") {
                // Either the loaded instruction dialog or a queued camera start ends the wait;
                // peek leaves the camera intent in place for the loop below.
                dialogs(main).any { it is RdcEndorsementInfoDialog && it.view != null } || shadowOf(main).peekNextStartedActivityForResult() != null
            }
            // Got it is clicked only when the instruction dialog showed; otherwise nothing
            // happens.
            dialogs(main).filterIsInstance<RdcEndorsementInfoDialog>().firstOrNull()
                ?.requireView()?.requireViewById<View>(R.id.rdcDialogEndorsementInfoGotItButton)?.performClick()
        }
        // Side 0 and then side 1, each checked against the intent's checkSide extra, where -1
        // means the extra is missing.
        for (side in 0..1) {
            var started: ShadowActivity.IntentForResult? = null
            // nextStartedActivityForResult consumes the intent, so each side gets its own start.
            waitFor("the camera for side $side") { started = shadowOf(main).nextStartedActivityForResult; started != null }
            val intent = started!!.intent
            assertEquals(DummyCameraActivity::class.java.name, intent.component?.className)
            assertEquals(side, intent.getIntExtra("checkSide", -1))
            val camera = Robolectric.buildActivity(DummyCameraActivity::class.java, intent).setup().get()
            camera.requireViewById<View>(R.id.dummyTakePicture).performClick()
            assertTrue(camera.isFinishing)
            // Hands the camera's result back to the main activity as the result of that started
            // intent.
            shadowOf(main).receiveResult(intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        }
    }

    /** Types the check's amount in the batch's amount dialog and confirms it. */
    private fun enterAmount(main: MainActivity, amount: String) {
        val dialog = waitForDialog<com.cylavel.mfm.rdc_multicheck.presentation.RdcDepositItemAmountDialog>(main)
        dialog.requireView().requireViewById<TextInputLayout>(R.id.rdcDepositItemAmountField).editText!!.setText(amount)
        dialog.requireView().requireViewById<View>(R.id.rdcDepositItemAmountOkButton).performClick()
        // The dialog must be gone before the caller reads the batch list.
        waitFor("the amount dialog to close") { dialogs(main).none { it is com.cylavel.mfm.rdc_multicheck.presentation.RdcDepositItemAmountDialog } }
    }

    /**
     * Null while that position is not laid out, so batchStatus and batchAmount also give null
     * then.
     */
    private fun batchRow(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)?.itemView

    private fun batchStatus(list: RecyclerView, position: Int) = batchRow(list, position)?.findViewById<TextView>(R.id.rdcBatchItemStatus)?.text?.toString()

    private fun batchAmount(list: RecyclerView, position: Int) = batchRow(list, position)?.findViewById<TextView>(R.id.rdcBatchItemAmount)?.text?.toString()

    /** Main menu (after Accounts and Deposit on the bottom bar) > DEPOSIT (unless it is open) > Deposit Checks. */
    private fun openDepositChecks(main: MainActivity) {
        // Item id 2 opens the main menu, the bottom bar's third entry.
        main.binding.bottomBar.selectedItemId = 2
        waitFor("the main menu") { main.findViewById<RecyclerView>(R.id.menuRecyclerView) != null }
        val menu = main.requireViewById<RecyclerView>(R.id.menuRecyclerView)
        val group = menuRow(menu, "DEPOSIT")
        // Runs pending main-looper work so the menu's rows are laid out before they are searched.
        ShadowLooper.idleMainLooper()
        // DEPOSIT is clicked only when no row shows Deposit Checks, that is, while the group is
        // closed.
        if ((0 until menu.childCount).none { menu.getChildAt(it).findViewById<TextView>(R.id.menuItemTitle)?.text?.toString() == "Deposit Checks" }) group.performClick()
        menuRow(menu, "Deposit Checks").performClick()
    }

    /** The main menu's row showing [text] (a group or an item). */
    private fun menuRow(menu: RecyclerView, text: String): View {
        var row: View? = null
        waitFor("the menu row $text") {
            // Group rows carry groupTitle and item rows carry menuItemTitle, and either kind may
            // match.
            row = (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { child ->
                (child.findViewById<TextView>(R.id.groupTitle) ?: child.findViewById(R.id.menuItemTitle))?.text?.toString() == text
            }
            row != null
        }
        return row!!
    }

    private fun chooseAccount(main: MainActivity, index: Int) {
        main.requireViewById<View>(R.id.rdcFragmentAccountField).performClick()
        var dialog: AlertDialog? = null
        // The account picker must be showing, with both accounts listed.
        waitFor("the accounts") { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true && dialog!!.listView.adapter.count == 2 }
        val list = dialog!!.listView
        // Clicks the list item through a fresh view from the adapter at the same index and id.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        waitFor("the chosen account") { main.requireViewById<TextView>(R.id.rdcFragmentAccountField).text.isNotEmpty() }
    }

    private fun typeInto(main: MainActivity, fieldId: Int, text: String) {
        main.requireViewById<TextInputLayout>(fieldId).editText!!.setText(text)
        // Runs the main-looper work queued by the text change before the caller reads the field.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Null while the field shows no error.
     */
    private fun amountError(main: MainActivity): String? = main.requireViewById<TextInputLayout>(R.id.rdcFragmentAmountField).error?.toString()

    /** A BACK key (down and up) on [page]'s window. */
    private fun pressBack(page: DialogFragment) {
        // Key down and then key up, as a hardware BACK sends them.
        page.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun navHost(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * Only DialogFragments in the nav host's child fragment manager count; this covers both the
     * sheets and the dialogs.
     */
    private fun dialogs(main: MainActivity): List<Fragment> = navHost(main).childFragmentManager.fragments.filterIsInstance<DialogFragment>()

    private inline fun <reified T : Fragment> waitForDialog(main: MainActivity): T {
        // The view must exist too, so callers can use requireView at once.
        waitFor("the page " + T::class.java.simpleName) { dialogs(main).any { it is T && it.view != null } }
        return dialogs(main).filterIsInstance<T>().first()
    }

    private fun headerTitle(page: Fragment) = page.view?.findViewById<TextView>(R.id.bottomSheetHeaderTitle)?.text?.toString()

    private fun messageText(page: Fragment) =
        (page.requireView().requireViewById<android.view.ViewGroup>(R.id.rdcConfirmResultMessage).getChildAt(0) as TextView).text.toString()
}
