package com.cylavel.mfm.video_chat.presentation.view_model

import androidx.lifecycle.ViewModel
import app.videochat.VideoChatRepository
import util.PermissionChecker

/**
 * View model of the screen that starts a video call. It keeps the permission checker the call's
 * camera and microphone checks go through, and the video chat repository.
 */
class StartCallViewModel(
    private val permissionChecker: PermissionChecker,
    private val videoChatRepository: VideoChatRepository,
) : ViewModel()
