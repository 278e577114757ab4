/*
 * Pairs a name with an optional list of key-value parameters.
 */
package com.cylavel.mfm.web

import androidx.annotation.Keep

@Keep
data class NativeSdkParameters(
    val name: String,
    val parameters: List<KeyValueParameter>?
)
