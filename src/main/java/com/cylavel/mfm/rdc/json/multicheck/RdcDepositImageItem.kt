/*
 * One check side image held as Base64 text, tagged with which side it shows, plus an optional
 * color type and attributes.
 */
package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep
import com.cylavel.mfm.rdc.json.Attribute
import com.cylavel.mfm.rdc.json.ColorType
import com.cylavel.mfm.rdc.json.RdcImageType

/**
 * The defaults leave contentType as JPG and colorType and attributes null unless a caller gives
 * them.
 */
@Keep
data class RdcDepositImageItem(
    val base64: String,
    val type: RdcImageType,
    val contentType: String = "JPG",
    val colorType: ColorType? = null,
    val attributes: List<Attribute>? = null
) {
    /** A JPG photo of the side [type], as Base64 text. */
    constructor(image: String, type: RdcImageType) : this(base64 = image, type = type)
}
