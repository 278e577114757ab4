/*
 * Wraps a single session id string; @Keep shields it from code shrinking.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
data class CallBySessionArgs(val sessionId: String)
