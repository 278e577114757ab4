package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/** One address the middleware can send a one-time PIN to. */
@Keep
data class OtpChannel(
    @JvmField var id: String? = null,
    @JvmField var channel: OtpChannelType? = null,
    @JvmField var address: String? = null
)
