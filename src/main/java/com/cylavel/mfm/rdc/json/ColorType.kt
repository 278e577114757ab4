package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

@Keep
enum class ColorType {
    /** Black / White Only */
    B_W,
    /** Scale of Grey */
    GRAYSCALE,
    /** Color Images */
    COLOR
}
