/*
 * Holds a url and a mode string, protected from shrinking.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
data class GenericAlvetecProperties(
    val url: String,
    val mode: String
)
