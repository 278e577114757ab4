package model

import com.cylavel.mfm.auth.json.MemberAccount
import com.cylavel.mfm.rdc.json.RdcAccount

/**
 * An RDC account together with the member it belongs to.
 */
data class AccountInfo(
    val member: MemberAccount,
    val account: RdcAccount,
)
