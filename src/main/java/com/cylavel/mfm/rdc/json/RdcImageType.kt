package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep

/**
 * Which side of the check an image shows.
 */
@Keep
enum class RdcImageType {
    FRONT,
    BACK,
}
