/*
 * An MwResponse that carries RDC accounts, empty by default, and optional generic alvetec
 * properties.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class RdcAccountsResponse(
    val accounts: List<RdcAccount> = emptyList(),
    val genericAlvetecProperties: GenericAlvetecProperties? = null
) : MwResponse()
