/*
 * Closed set of result details: success holds an event id, and error adds a CustomEventError.
 */
package com.cylavel.mfm.web

import androidx.annotation.Keep

@Keep
sealed class CustomEventResultDetail {
    @Keep
    data class Error(val eventId: String?, val error: CustomEventError) : CustomEventResultDetail()

    @Keep
    data class Success(val eventId: String?) : CustomEventResultDetail()
}
