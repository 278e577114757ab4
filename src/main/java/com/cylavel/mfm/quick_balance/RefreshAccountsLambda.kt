/*
 * Refreshes the quick-balance list on the view model. It reads the saved account keys, signs in
 * with the stored refresh token, loads accounts on the session's IO context and publishes only the
 * accounts whose key was saved. Every outcome, including each failure, is written to the view
 * model's state. Loading is set true before the sign-in and reset in finally, whatever the
 * outcome. Accounts and state are cleared first, so no earlier balances remain while the refresh
 * runs.
 */
package com.cylavel.mfm.quick_balance

import com.cylavel.mfm.login.AuthMwResponse
import com.cylavel.mfm.login.CredentialsRequired
import com.cylavel.mfm.login.ForcePasswordChange
import com.cylavel.mfm.login.UserLockout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import app.braravio.ui.BraraVioAccount

internal class RefreshAccountsLambda(
    private val viewModel: BraraVioViewModel
) {
    suspend fun refreshAccounts() {
        val accountKeys = viewModel.getAccountKeys.execute()

        // The list is cleared before the empty-key check, so having no saved keys also leaves no
        // accounts shown.
        viewModel.accounts.value = emptyList()
        viewModel.state.value = BraraVioState.NoneState.INSTANCE

        if (accountKeys.data.isEmpty()) {
            viewModel.state.value = BraraVioState.NoAccountsErrorState.INSTANCE
            return
        }

        viewModel.loading.value = true
        try {
            // A missing refresh token gives null, which matches only the else branch and so sets
            // the retry state.
            val authResponse =
                viewModel.storage.store.getString("refresh_token")
                    ?.let { viewModel.loginRepository.signInWithRefreshToken(it) }

            when (authResponse) {
                is AuthMwResponse.Success -> {
                    val accessToken = authResponse.mwResponse.accessToken
                    // first() throws when memberAccounts is empty, and the Throwable catch below
                    // turns that into the retry state.
                    val memberToken = authResponse.mwResponse.memberAccounts.first().memberToken
                    val accounts = withContext(viewModel.accountsRepository.session.io()) {
                        viewModel.accountsRepository.loadAccounts(
                            accessToken = accessToken,
                            memberToken = memberToken
                        )
                    }

                    if (accounts.isEmpty()) {
                        viewModel.state.value = BraraVioState.ServiceUnavailableRetryState.INSTANCE
                        return
                    }

                    // Example: with two accounts, one hidden and one for cross-account transfer
                    // only, nothing is shown and the all-hidden error is set.
                    if (accounts.all { it.isHidden || it.isForCrossAccountTransferOnly }) {
                        viewModel.state.value = BraraVioState.AllHiddenErrorState.INSTANCE
                        return
                    }

                    // Only accounts whose key is among the saved keys are kept, in the order that
                    // loadAccounts returned them.
                    val selectedAccounts = accounts.filter {
                        accountKeys.data.any { acct ->
                            acct == it.key
                        }
                    }

                    viewModel.accounts.value = selectedAccounts.map {
                        BraraVioAccount(
                            "${it.name} ${it.appendix}",
                            it.defaultBalanceFormatted ?: "TODO"
                        )
                    }
                    viewModel.analytics.logEvent("quick_balance", "result" to "success")
                }

                is CredentialsRequired,
                is ForcePasswordChange,
                is UserLockout,
                is AuthMwResponse.CertPinningFailed,
                is AuthMwResponse.InvalidLogin,
                is AuthMwResponse.SessionExpired -> {
                    viewModel.state.value = BraraVioState.ServiceUnavailableState.INSTANCE
                }

                else -> {
                    viewModel.state.value = BraraVioState.ServiceUnavailableRetryState.INSTANCE
                }
            }
        } catch (e: CancellationException) {
            // The cancellation is rethrown so that it is not reported as a service failure.
            throw e
        } catch (e: Throwable) {
            viewModel.state.value = BraraVioState.ServiceUnavailableRetryState.INSTANCE
        } finally {
            viewModel.loading.value = false
        }
    }
}
