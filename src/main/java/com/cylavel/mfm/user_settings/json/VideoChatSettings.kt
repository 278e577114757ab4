package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

/**
 * The video chat feature's part of FeatureSettings ("VIDEO_CHAT"), handed to
 * VideoChatDialUpViewModel. No code reads a member of it yet, so it declares none; the
 * middleware's fields are ignored when it is read.
 */
@Keep
class VideoChatSettings
