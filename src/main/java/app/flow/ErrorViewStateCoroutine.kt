/*
 * Chooses the error overlay state for the deposit screen, and shows it only while the deposit
 * state is empty. Every account group still loading gives the loading state, and every group
 * failed gives an error message. Mixed statuses, or any non-empty deposit state, hide it.
 */
package app.flow

import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.mfm.rdc_multicheck.presentation.DepositState
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember
import com.cylavel.ofxclmobile.catholicfcu.R
import java.io.IOException

fun DepositState.errorViewState(accountStatuses: List<AccountsByMember>) =
    if (this == DepositState.Empty.INSTANCE) {
        when {
            // An empty list also counts as loading.
            accountStatuses.all { it is AccountsByMember.Loading } -> ShowState.LoadingViewState.INSTANCE
            accountStatuses.all { it is AccountsByMember.Error } -> {
                // Index 0 exists because an empty list already took the loading branch; only the
                // first error picks the message.
                val error = accountStatuses[0] as AccountsByMember.Error
                if (error.error is IOException) {
                    ShowState.ShowViewState(
                        true,
                        R.string.msgServiceUnavailable,
                        R.string.msgConnectionErrorDescription
                    )
                } else {
                    ShowState.ShowViewState(
                        true,
                        R.string.msgServiceUnavailable,
                        R.string.msgSomethingWentWrongReload
                    )
                }
            }

            else -> ShowState.HiddenViewState.INSTANCE
        }
    } else {
        ShowState.HiddenViewState.INSTANCE
    }
