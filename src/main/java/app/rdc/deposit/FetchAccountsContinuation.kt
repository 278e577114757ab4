package app.rdc.deposit

import com.cylavel.mfm.rdc.presentation.view_model.RdcRootViewModel

/**
 * Coroutine body launched by [RdcRootViewModel] to fetch accounts.
 */
suspend fun RdcRootViewModel.fetchAccountsContinuation(force: Boolean) {
    // Suspends until fetchAccounts returns; force is passed through unchanged.
    repository.fetchAccounts(force)
}
