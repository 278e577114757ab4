package com.cylavel.mfm.rdc_multicheck.domain

/**
 * A member's account that checks can be deposited to, identified by its token.
 */
data class MemberAccountItem(
    val token: String,
)
