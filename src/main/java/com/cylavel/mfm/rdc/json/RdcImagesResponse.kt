/*
 * Response with a list of image items, empty by default.
 */
package com.cylavel.mfm.rdc.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class RdcImagesResponse(
    val images: List<RdcImageItem> = emptyList(),
) : MwResponse()
