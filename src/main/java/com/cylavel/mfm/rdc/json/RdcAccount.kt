/*
 * Holds an account key, empty by default, with RDC and optional alvetec properties.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
open class RdcAccount(

    val accountKey: String = "",

    val rdcProperties: RdcProperties,

    val alvetecProperties: RdcAlvetecProperties? = null
)
