package com.cylavel.mfm.video_chat.presentation.view_model

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videochat.VideoChatRepository
import call.CallState
import com.cylavel.mfm.video_chat.json.CallResponseApiModel
import kotlinx.coroutines.launch
import network.ApiResult
import util.PermissionChecker

/**
 * View model of the screen that starts a video call. It keeps the permission checker the call's
 * camera and microphone checks go through, and the video chat repository.
 */
class StartCallViewModel(
    private val permissionChecker: PermissionChecker,
    private val videoChatRepository: VideoChatRepository,
) : ViewModel() {

    /** Whether the call may use the camera and the microphone. */
    fun hasCallPermissions() = permissionChecker.areGranted(CALL_PERMISSIONS)

    fun callBySession(sessionId: String) = place { callBySessionId(sessionId) }

    fun callBySkill(skillId: String) = place { callBySkillId(skillId) }

    fun callBySpecialist(specialistId: String, skill: String) = place { callBySpecialistId(skill, specialistId) }

    /** Places the call; the dial-up screen joins its room. A call that fails to be placed has ended. */
    private fun place(call: suspend VideoChatRepository.() -> ApiResult<CallResponseApiModel, Exception>) {
        viewModelScope.launch {
            if (videoChatRepository.call() !is ApiResult.Success) videoChatRepository.changeState(CallState.Ended)
        }
    }

    companion object {
        val CALL_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
}
