package com.cylavel.mfm.push_notifications.json

import androidx.annotation.Keep

/** How urgent a push message is, as the middleware sends it. */
@Keep
enum class MessagePriority {
    Low,
    Normal,
    High,
}
