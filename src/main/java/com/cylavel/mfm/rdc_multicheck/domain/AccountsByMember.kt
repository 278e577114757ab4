package com.cylavel.mfm.rdc_multicheck.domain

/**
 * The RDC accounts call's result for one member: the member's deposit accounts, the error the
 * call ended with, or Loading for a member that gets no accounts.
 */
sealed class AccountsByMember {
    data class Success(val memberToken: String, val accounts: List<MemberAccountItem>) : AccountsByMember()
    data class Error(val error: Throwable) : AccountsByMember()
    object Loading : AccountsByMember()
}
