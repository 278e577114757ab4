package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/**
 * Both fields stay null when absent; readers must handle either one missing.
 */
@Keep
class MessageError {
    /**
     * A message template code.
     */
    var code: String? = null

    /**
     * A human readable error message.
     */
    var reason: String? = null
}
