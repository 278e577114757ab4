package com.cylavel.mfm.auth.json

import androidx.annotation.Keep

/** The delivery kinds of a one-time PIN. */
@Keep
enum class OtpChannelType {
    Email,
    Sms,
    VoiceCall
}
