package app.flow

import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.mfm.rdc_multicheck.presentation.DepositState
import com.cylavel.ofxclmobile.catholicfcu.R
import domain.AccountsByMember
import java.io.IOException

/**
 * Any state other than Empty hides the error view.
 */
fun DepositState.errorViewState(accountStatuses: List<AccountsByMember>) =
    if (this == DepositState.Empty.INSTANCE) {
        // A list with both Loading and Error entries, or any other status, falls through to
        // hidden.
        when {
            // An empty list also counts as loading.
            accountStatuses.all { it is AccountsByMember.Loading } -> ShowState.LoadingViewState
            accountStatuses.all { it is AccountsByMember.Error } -> {
                // The list is non-empty here because an empty list matches the loading branch
                // first.
                val error = accountStatuses[0] as AccountsByMember.Error
                // Only the first account's exception chooses the message.
                if (error.exception is IOException) {
                    ShowState.ShowViewState(
                        showReloadButton = true,
                        titleResId = R.string.msgServiceUnavailable,
                        messageResId = R.string.msgConnectionErrorDescription
                    )
                } else {
                    ShowState.ShowViewState(
                        showReloadButton = true,
                        titleResId = R.string.msgServiceUnavailable,
                        messageResId = R.string.msgSomethingWentWrongReload
                    )
                }
            }

            else -> ShowState.HiddenViewState
        }
    } else {
        ShowState.HiddenViewState
    }
