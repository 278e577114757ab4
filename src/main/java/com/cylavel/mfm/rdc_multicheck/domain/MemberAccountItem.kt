package com.cylavel.mfm.rdc_multicheck.domain

import com.cylavel.mfm.rdc.json.RdcAlvetecProperties

/**
 * A member's account that checks can be deposited to: its token (the account key), its RDC id,
 * its deposit limit (-1 for none) with the limit's text and message, and the Alvetec properties.
 */
data class MemberAccountItem(
    val token: String,
    val rdcId: String,
    val depositLimit: Double,
    val depositLimitFormatted: String,
    val message: String,
    val alvetecProperties: RdcAlvetecProperties?,
)
