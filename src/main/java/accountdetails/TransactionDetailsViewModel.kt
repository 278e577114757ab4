package accountdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.text.ResourceFormatter
import app.text.formatDate
import app.text.selectObject
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.accounts.json.Transaction
import com.cylavel.ofxclmobile.catholicfcu.R
import java.math.BigDecimal
import java.time.ZoneId

/** Makes the view model of one transaction of one account. */
fun interface TransactionDetailsViewModelAssistedFactory {
    fun create(account: Account, transaction: Transaction): TransactionDetailsViewModel
}

/**
 * One transaction's page: money out of the account shows it as "From" and the payee as "To";
 * money in shows the account as "To" and no other side.
 */
class TransactionDetailsViewModel(
    account: Account,
    transaction: Transaction,
    resources: ResourceFormatter,
) : ViewModel() {
    private val incoming = (transaction.amount ?: BigDecimal.ZERO) > BigDecimal.ZERO
    val iconRes: Int = selectObject(R.drawable.icon_transaction_in, R.drawable.icon_transaction_out, incoming)
    val title: String? = transaction.amountFormatted
    val description: String = transaction.description
    val date: String = transaction.date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime().formatDate()
    val memo: String? = transaction.note
    val accountFromLabel: LiveData<CharSequence> =
        MutableLiveData(resources.getText(selectObject(R.string.transactionDetailsToLabel, R.string.transactionDetailsFromLabel, incoming)))
    val accountFromText: LiveData<String?> = MutableLiveData(account.displayName ?: account.name)
    val accountToText: LiveData<String?> = MutableLiveData(transaction.payeeName)
    val accountToVisible: LiveData<Boolean> = MutableLiveData(!incoming && transaction.payeeName != null)
}
