package com.cylavel.mfm.rdc_multicheck.domain

/**
 * The RDC accounts call's result for one member (by member token): the member's deposit
 * accounts, the error the call ended with, or Loading for a member that is not eligible for
 * deposits and gets no accounts.
 */
sealed class AccountsByMember {
    abstract val memberToken: String

    data class Success(override val memberToken: String, val accounts: List<MemberAccountItem>) : AccountsByMember()
    data class Error(override val memberToken: String, val error: Throwable) : AccountsByMember()
    data class Loading(override val memberToken: String) : AccountsByMember()
}
