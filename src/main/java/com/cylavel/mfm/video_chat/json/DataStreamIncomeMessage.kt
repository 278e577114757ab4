/*
 * Wraps one nullable URL string, kept from shrinking by the @Keep annotation.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class DataStreamIncomeMessage(val docuSignRecipientUrl: String?)
