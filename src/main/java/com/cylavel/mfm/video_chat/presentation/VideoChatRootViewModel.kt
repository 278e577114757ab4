package com.cylavel.mfm.video_chat.presentation

import androidx.lifecycle.ViewModel
import app.di.UserRepository

/**
 * View model of the video chat root screen. It keeps the signed-in user's repository.
 */
class VideoChatRootViewModel(
    private val userRepository: UserRepository,
) : ViewModel()
