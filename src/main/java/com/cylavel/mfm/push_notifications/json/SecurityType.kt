package com.cylavel.mfm.push_notifications.json

import androidx.annotation.Keep

/** Whether a push message carries private data (shown only in the app) besides its public data. */
@Keep
enum class SecurityType {
    Public,
    Private,
}
