/*
 * Pairs an event name with its success or error result detail.
 */
package com.cylavel.mfm.web

import androidx.annotation.Keep

@Keep
data class CustomEventResult(val eventName: String, val detail: CustomEventResultDetail)
