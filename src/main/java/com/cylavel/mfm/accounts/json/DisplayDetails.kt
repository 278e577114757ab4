/*
 * Holds a nullable label, a nullable code and two nullable string lists, one of plain values and
 * one of unmasked values.
 */
package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

@Keep
class DisplayDetails {
    var values: List<String>? = null
    var unmaskedValues: List<String>? = null
    var label: String? = null
    var code: String? = null
}
