/*
 * Error payload for custom events, with a domain that defaults to the module constant and a code
 * and message that may be null.
 */
package com.cylavel.mfm.web

import androidx.annotation.Keep

@Keep
data class CustomEventError(
    val domain: String = MFM_ERROR_DOMAIN,
    val code: String?,
    val message: String?,
) {

    companion object {
        const val VALIDATION_ERROR_CODE = "406"
        const val PARSING_ERROR_CODE = "400"
        const val LAUNCH_ERROR_CODE = "500"
        const val MFM_ERROR_DOMAIN = "AST.MFM"
    }
}
