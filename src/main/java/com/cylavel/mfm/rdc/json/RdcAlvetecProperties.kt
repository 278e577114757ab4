/*
 * Flat value holder of ten string fields and an integer account type, each defaulting to empty or
 * zero.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
data class RdcAlvetecProperties(
    val routing: String = "",
    val requestor: String = "",
    val session: String = "",
    val member: String = "",
    val timestamp: String = "",
    val account: String = "",
    val accountType: Int = 0,
    val mac: String = "",
    val userName: String = "",
    val userEmail: String = "",
    val profile: String = "",
)
