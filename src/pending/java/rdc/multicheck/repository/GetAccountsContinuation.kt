package rdc.multicheck.repository

import com.cylavel.mfm.accounts.json.AccountsRequest
import ff.AccountItem
import ff.AccountsResult
import je.handle

/**
 * Never throws: API errors and thrown exceptions both become Error, so each call yields one result
 * tagged with memberId.
 */
internal suspend fun RdcMultiCheckRepository.getAccounts(
    memberId: String,
    request: AccountsRequest,
): AccountsResult {
    return try {
        // Only the NotEligible code is singled out; any other error code still maps to Success.
        api.api.getAccounts(memberId, request).handle(
            success = { r ->
                when (r.error?.code) {
                    "RDC:NotEligible" -> AccountsResult.NotEligible(memberId)
                    else -> AccountsResult.Success(
                        memberId,
                        r.accounts.map { a ->
                            AccountItem(
                                a.accountKey,
                                a.rdcProperties.id,
                                a.rdcProperties.depositLimit,
                                a.rdcProperties.depositLimitFormatted,
                                a.rdcProperties.message,
                                a.alvetecProperties,
                            )
                        }
                    )
                }
            },
            error = { AccountsResult.Error(memberId, it) }
        )
    } catch (e: Throwable) {
        AccountsResult.Error(memberId, e)
    }
}
