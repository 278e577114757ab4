package app.rdc.model

import com.cylavel.mfm.auth.json.MemberAccount
import com.cylavel.mfm.rdc.json.RdcAccount

/**
 * An RDC account together with the member it belongs to. Its code reads the account as [account]
 * and as [details].
 */
data class AccountInfo(
    @JvmField val member: MemberAccount,
    @JvmField val account: RdcAccount,
) {
    @JvmField
    val details: RdcAccount = account

    /** The same as account. */
    val rdcAccount: RdcAccount get() = account

    val memberId: String? get() = member.memberId
}
