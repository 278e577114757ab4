/*
 * Extends MwResponse with a CallItem list; data-class equality compares only that list.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class CallsResponseApiModel(val calls: List<CallItem>) : MwResponse()
