/*
 * Wraps one required URL string; compare the nullable field of DataStreamIncomeMessage.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class DataStreamOutcomeMessage(val redirectUrl: String)
