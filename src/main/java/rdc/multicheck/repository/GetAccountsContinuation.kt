/*
 * Fetches one member's accounts and turns the outcome into an AccountsByMember value tagged with
 * the member id. A response whose error code is "RDC:NotEligible" becomes Loading. Any other
 * response, with or without an error code, becomes Success, with each account flattened into a
 * MemberAccountItem. A failure result becomes Error.
 */
package rdc.multicheck.repository

import com.cylavel.mfm.accounts.json.AccountsRequest
import com.cylavel.mfm.rdc_multicheck.domain.AccountsByMember
import com.cylavel.mfm.rdc_multicheck.domain.MemberAccountItem
import network.fold

internal suspend fun RdcMultiCheckRepository.getAccounts(
    memberId: String,
    request: AccountsRequest,
): AccountsByMember {
    // Throwables from the call or from the mapping are caught as well, so callers always receive a
    // value rather than an exception.
    return try {
        api.api.getAccounts(memberId, request).fold(
            { r ->
                when (r.error?.code) {
                    "RDC:NotEligible" -> AccountsByMember.Loading(memberId)
                    else -> AccountsByMember.Success(
                        memberId,
                        r.accounts.map { a ->
                            MemberAccountItem(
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
            { AccountsByMember.Error(memberId, it) }
        )
    } catch (e: Throwable) {
        AccountsByMember.Error(memberId, e)
    }
}
