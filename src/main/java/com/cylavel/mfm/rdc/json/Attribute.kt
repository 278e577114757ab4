/*
 * Holds one name with an untyped value; @Keep protects it from shrinking.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
data class Attribute(
    val name: String,
    val value: Any
)
