/*
 * Builds the account details view model by reading the Account from the fragment's arguments and
 * passing it to the fragment's assisted factory.
 */
package com.cylavel.mfm.accounts.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bundle.BundleUtils
import com.cylavel.mfm.accounts.json.Account

class AccountDetailsViewModelFactory(
    private val fragment: AccountDetailsFragment,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked; whatever the assisted factory returns is cast to T.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        val aivm = fragment.accountDetailsViewModelAssistedFactory
        val arguments = fragment.requireArguments()
        // requireArguments throws when the fragment has no arguments, and the cast throws if the
        // value is not an Account.
        val account = BundleUtils.getValue(arguments, "account") as Account
        @Suppress("UNCHECKED_CAST") return aivm.create(account) as T
    }
}
