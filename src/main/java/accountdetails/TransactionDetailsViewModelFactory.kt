/*
 * Creates the details view model from the fragment's arguments, passing the account and
 * transaction parcelables to the fragment's assisted factory; modelClass is not consulted.
 */
package accountdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.extensions.getParcelableCompat
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.accounts.json.Transaction

class TransactionDetailsViewModelFactory(
    private val owner: TransactionDetailsFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = owner.transactionDetailsViewModelAssistedFactory
        val account = owner.requireArguments().getParcelableCompat<Account>("account")
        val transaction = owner.requireArguments().getParcelableCompat<Transaction>("transaction")
        // The unchecked cast holds only if the requested class matches what the assisted factory
        // returns.
        return factory.create(account, transaction) as T
    }
}
