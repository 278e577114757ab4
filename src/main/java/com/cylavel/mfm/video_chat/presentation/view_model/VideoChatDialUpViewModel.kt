package com.cylavel.mfm.video_chat.presentation.view_model

import android.content.Context
import androidx.lifecycle.ViewModel
import app.config.IwsConfigHolder
import app.videochat.VideoChatRepository
import com.cylavel.mfm.user_settings.json.VideoChatSettings
import java.util.concurrent.ScheduledExecutorService
import util.PermissionChecker
import videochat.VideoChatManager

/**
 * View model of a video call from dial-up to its end. It is built only for a user whose settings
 * hold video chat settings.
 */
class VideoChatDialUpViewModel(
    private val context: Context,
    private val scheduledExecutor: ScheduledExecutorService,
    private val iwsSettings: IwsConfigHolder,
    private val permissionChecker: PermissionChecker,
    private val videoChatRepository: VideoChatRepository,
    private val videoChatManager: VideoChatManager,
    private val videoChatSettings: VideoChatSettings,
) : ViewModel()
