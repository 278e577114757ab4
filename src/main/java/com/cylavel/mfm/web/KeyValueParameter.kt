/*
 * A single key and value pair, both non-null strings.
 */
package com.cylavel.mfm.web

import androidx.annotation.Keep

@Keep
data class KeyValueParameter(
    val key: String,
    val value: String
)
