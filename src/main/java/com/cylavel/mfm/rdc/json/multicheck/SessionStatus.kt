package com.cylavel.mfm.rdc.json.multicheck

import androidx.annotation.Keep

/** The state a deposit session is left in when it ends. */
@Keep
enum class SessionStatus {
    Closed,
    Expired,
}
