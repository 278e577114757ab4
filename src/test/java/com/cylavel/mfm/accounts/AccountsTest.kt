/*
 * Signs in to the main screen and checks the account balances. It then opens the first account and
 * pages its history by scrolling to the last row until six transactions have loaded, and compares
 * the range requests that the stub recorded. Next it unmasks and copies the account and routing
 * numbers through the clipboard service, and opens one transaction's page. Both private helpers
 * read only the RecyclerView's attached children, so a row must be scrolled into view and laid out
 * before it is looked up.
 */
package com.cylavel.mfm.accounts

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.accounts.details.TransactionsAdapter
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Alice's accounts screen (quick-launch "/accounts") against the stub server's accounts and history. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    private val server get() = driver.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun accountsDetailsHistoryPagingAndATransaction() {
        val main = driver.signInToMain()
        assertEquals(R.id.destination_accounts, main.navController.currentDestination?.id)
        val accounts = main.requireViewById<RecyclerView>(R.id.accountsList)
        // texts collects only the attached rows that hold a balance view, so this waits until
        // exactly those two balances are bound, in adapter order.
        waitFor("the accounts") { texts(accounts, R.id.accountBalance) == listOf("$1250.00", "$5400.50") }
        accounts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the details page") { main.navController.currentDestination?.id == R.id.destination_account_details }

        // The first page is the settings' start date (30 days ago) on; older ranges load as the
        // last row shows, 30 days at a time, down to the minimum date (90 days ago).
        val list = main.requireViewById<RecyclerView>(R.id.accountDetailsList)
        // The history is the ConcatAdapter's second child adapter; the tap on a transaction
        // further down assumes three positions come before it.
        val history = (list.adapter as ConcatAdapter).adapters[1] as TransactionsAdapter
        val today = LocalDate.now()
        // The recorded requests go into the wait's label, so a timeout shows what was actually
        // asked for.
        waitFor("the first page ${server.mw.accounts.requests}") { history.currentList.any { it is TransactionsAdapter.DataItem.TransactionItem } }
        // Each recorded request is the account id, then the range start and end joined by "..",
        // with an empty end for the open first page, e.g. "alice-1 2024-01-01..".
        assertEquals("alice-1 ${today.minusDays(30)}..", server.mw.accounts.requests[0])
        waitFor("all pages") {
            // Showing the last row is what loads the next older page, so the scroll is repeated on
            // every poll until the three pages' six transactions are in the list.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            history.currentList.size == 6
        }
        // This sleep and looper drain let any load set off by the last scroll finish; distinct()
        // then lets the repeated scrolls have asked for the same range more than once.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("alice-1 ${today.minusDays(30)}..", "alice-1 ${today.minusDays(60)}..${today.minusDays(30)}",
            "alice-1 ${today.minusDays(90)}..${today.minusDays(60)}"), server.mw.accounts.requests.distinct())
        assertEquals(listOf("Grocery Store", "Payroll Deposit", "Electric Company", "Gas Station", "Transfer from Savings", "Streaming Service"),
            history.currentList.map { (it as TransactionsAdapter.DataItem.TransactionItem).transaction.description })

        // Detail rows: the masked account number shows in full and is copied so; the routing number is copied.
        list.scrollToPosition(0)
        // Idling the main looper lays out the scrolled rows, so row() can find them among the
        // attached children.
        ShadowLooper.idleMainLooper()
        val number = row(list, "Account number")
        val masked = number.requireViewById<TextView>(R.id.value).text.toString()
        number.requireViewById<View>(R.id.unmaskButton).performClick()
        val full = number.requireViewById<TextView>(R.id.value).text.toString()
        // For example, a masked "*1234" must unmask to a ten-character number ending in 1234;
        // removePrefix drops only one leading star.
        assertTrue("$masked -> $full", full.length == 10 && full.endsWith(masked.removePrefix("*")))
        number.requireViewById<View>(R.id.accountDetailsCopyButton).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(full, clipboard.primaryClip!!.getItemAt(0).text.toString())
        row(list, "Routing number").requireViewById<View>(R.id.accountDetailsCopyButton).performClick()
        assertEquals("011000015", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A transaction's page: memo, from (this account) and to (the payee).
        val grocery = history.currentList.indexOfFirst { (it as TransactionsAdapter.DataItem.TransactionItem).transaction.description == "Grocery Store" }
        // Adapter position 3 plus the transaction's index in the history list is its row in the
        // concatenated list.
        list.scrollToPosition(3 + grocery)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(3 + grocery)!!.itemView.performClick()
        waitFor("the transaction page") { main.navController.currentDestination?.id == R.id.destination_transaction_details }
        waitFor("its fields") { main.findViewById<TextView>(R.id.memoField)?.text?.toString() == "Weekly groceries" }
        assertEquals("From", main.requireViewById<TextView>(R.id.accountFromLabel).text.toString())
        assertEquals("Everyday Checking", main.requireViewById<TextView>(R.id.accountFromField).text.toString())
        assertEquals("Grocery Store", main.requireViewById<TextView>(R.id.accountToField).text.toString())
        assertTrue(main.requireViewById<View>(R.id.accountToWrapper).isShown)
        assertEquals("-$45.20", main.requireViewById<TextView>(R.id.transactionAmountTitleField).text.toString())
    }

    /**
     * first() throws NoSuchElementException when no attached row carries the label.
     */
    private fun row(list: RecyclerView, label: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.label)?.text?.toString() == label }

    /**
     * Rows that lack the id are skipped rather than counted as empty.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}
