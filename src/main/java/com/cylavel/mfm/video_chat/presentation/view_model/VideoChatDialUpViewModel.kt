package com.cylavel.mfm.video_chat.presentation.view_model

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.IwsConfigHolder
import app.videochat.VideoChatRepository
import com.cylavel.mfm.user_settings.json.VideoChatSettings
import com.cylavel.mfm.video_chat.json.DataStreamIncomeMessage
import com.cylavel.mfm.video_chat.json.DataStreamOutcomeMessage
import com.cylavel.mfm.video_chat.json.SettingsResponseApiModel
import com.cylavel.mfm.video_chat.presentation.VideoChatForegroundService
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import java.nio.ByteBuffer
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import json.codec.JsonMapperUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import util.PermissionChecker
import videocall.CallState
import videochat.CameraController
import videochat.VideoChatManager

/**
 * View model of a video call from dial-up to its end. It is built only for a user whose settings
 * hold video chat settings. The call is placed before the dial-up screen opens (StartCallViewModel);
 * this joins its room once the middleware has given one, waits there for the specialist, and ends
 * the call on the middleware when it is over. A DocuSign page the specialist sends on the data track
 * waits to be opened for the IWS config's docu_sign_expiration_interval minutes.
 */
class VideoChatDialUpViewModel(
    private val context: Context,
    private val scheduledExecutor: ScheduledExecutorService,
    private val iwsSettings: IwsConfigHolder,
    private val permissionChecker: PermissionChecker,
    private val videoChatRepository: VideoChatRepository,
    private val videoChatManager: VideoChatManager,
    private val videoChatSettings: VideoChatSettings,
) : ViewModel() {

    /** The middleware's video chat settings, as the call's screens read them. */
    class SettingsHolder(val settings: StateFlow<SettingsResponseApiModel?>)

    val settingsHolder = SettingsHolder(videoChatRepository.settingsStateFlow)
    private val state = MutableStateFlow<CallState>(CallState.WaitingSession)
    val callState: StateFlow<CallState> = state.asStateFlow()
    private val docuSign = MutableStateFlow<String?>(null)
    /** The DocuSign page sent by the specialist, until it is opened or expires. */
    val docuSignUrl: StateFlow<String?> = docuSign.asStateFlow()
    val searchingMessage = videoChatRepository.searchingMessage
    val recordingMessage = videoChatRepository.recordingMessage
    val skillTitle = videoChatRepository.skillTitle
    val cameraController = CameraController(context, videoChatManager)
    private val videoEnabled = MutableStateFlow(false)
    /** Whether the member turned video on (app.ui.listeners.NavClickListener 6): the camera toggle shows. */
    val videoEnabledFlow: StateFlow<Boolean> = videoEnabled.asStateFlow()

    fun setVideoEnabled(enabled: Boolean) {
        videoEnabled.value = enabled
    }
    private var joined = false

    /** Back while waiting cancels the call; during the call it does nothing; afterwards it closes. */
    fun onBackPressed() {
        when (state.value) {
            CallState.Initial, is CallState.Failed, CallState.WaitingSession -> endCall(false)
            CallState.Active -> Unit
            else -> state.value = CallState.Closed
        }
    }

    /** Ends the call: [isActive] an ongoing one (then rated), else the wait for it (cancelled). */
    @JvmOverloads
    fun endCall(isActive: Boolean = true) {
        if (isActive) {
            over(CallState.RateCheck)
        } else {
            state.value = CallState.Cancelled
            videoChatManager.disconnect()
            viewModelScope.launch { videoChatRepository.cancelCurrentCall(call.CallState.Idle) }
        }
    }

    /** The end screen is done: on to the rating, or closed. */
    fun finishCall() {
        state.value = CallState.RateOrFinish
    }

    /** The rating step is done: the call is over and its screens close. */
    fun recheckCall() {
        state.value = CallState.Closed
    }

    /** Tells the specialist where the DocuSign page went when the member finished it. */
    fun sendRedirect(url: String) {
        videoChatManager.send(JsonMapperUtil.toJson(DataStreamOutcomeMessage(url)))
    }

    fun onDocuSignOpened() {
        docuSign.value = null
    }

    private fun over(newState: CallState) {
        state.value = newState
        cameraController.turnCameraOff()
        videoChatManager.disconnect()
        viewModelScope.launch { videoChatRepository.cancelCurrentCall(call.CallState.Ended) }
    }

    private fun onSpecialistJoined(participant: RemoteParticipant) {
        participant.setListener(participantListener)
        if (state.value != CallState.WaitingSession) return
        state.value = CallState.Active
        ContextCompat.startForegroundService(context, Intent(context, VideoChatForegroundService::class.java))
    }

    private fun onDocuSignLink(url: String) {
        docuSign.value = url
        val minutes = iwsSettings.config?.docuSignExpirationInterval?.toLong() ?: return
        scheduledExecutor.schedule({ docuSign.compareAndSet(url, null) }, minutes, TimeUnit.MINUTES)
    }

    override fun onCleared() {
        videoChatManager.disconnect()
        scheduledExecutor.shutdownNow()
    }

    private val roomListener = object : Room.Listener {
        override fun onConnected(room: Room) {
            room.remoteParticipants.firstOrNull()?.let { onSpecialistJoined(it) }
        }

        override fun onConnectFailure(room: Room, twilioException: TwilioException) {
            state.value = CallState.Failed(twilioException)
        }

        override fun onReconnecting(room: Room, twilioException: TwilioException) {}
        override fun onReconnected(room: Room) {}

        /** The room closed under the call (the member's own leaving comes without an error). */
        override fun onDisconnected(room: Room, twilioException: TwilioException?) {
            if (twilioException == null || (state.value != CallState.WaitingSession && state.value != CallState.Active)) return
            over(if (twilioException.code == TwilioException.ACCESS_TOKEN_EXPIRED_EXCEPTION) CallState.Expired else CallState.Completed)
        }

        override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) = onSpecialistJoined(remoteParticipant)

        /** The specialist left: the call is complete. */
        override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
            if (state.value == CallState.Active) over(CallState.Completed)
        }

        override fun onRecordingStarted(room: Room) {}
        override fun onRecordingStopped(room: Room) {}
    }

    private val dataListener = object : RemoteDataTrack.Listener {
        override fun onMessage(remoteDataTrack: RemoteDataTrack, messageBuffer: ByteBuffer) {}

        override fun onMessage(remoteDataTrack: RemoteDataTrack, message: String) {
            val income = runCatching { JsonMapperUtil.fromJson(DataStreamIncomeMessage::class.java, message) as DataStreamIncomeMessage }
            income.getOrNull()?.docuSignRecipientUrl?.let { onDocuSignLink(it) }
        }
    }

    /** Only the specialist's data track is listened to; its audio and video play by themselves. */
    private val participantListener = object : RemoteParticipant.Listener {
        override fun onDataTrackSubscribed(p: RemoteParticipant, pub: RemoteDataTrackPublication, track: RemoteDataTrack) {
            track.setListener(dataListener)
        }

        override fun onAudioTrackPublished(p: RemoteParticipant, pub: RemoteAudioTrackPublication) {}
        override fun onAudioTrackUnpublished(p: RemoteParticipant, pub: RemoteAudioTrackPublication) {}
        override fun onAudioTrackSubscribed(p: RemoteParticipant, pub: RemoteAudioTrackPublication, track: RemoteAudioTrack) {}
        override fun onAudioTrackSubscriptionFailed(p: RemoteParticipant, pub: RemoteAudioTrackPublication, e: TwilioException) {}
        override fun onAudioTrackUnsubscribed(p: RemoteParticipant, pub: RemoteAudioTrackPublication, track: RemoteAudioTrack) {}
        override fun onVideoTrackPublished(p: RemoteParticipant, pub: RemoteVideoTrackPublication) {}
        override fun onVideoTrackUnpublished(p: RemoteParticipant, pub: RemoteVideoTrackPublication) {}
        override fun onVideoTrackSubscribed(p: RemoteParticipant, pub: RemoteVideoTrackPublication, track: RemoteVideoTrack) {}
        override fun onVideoTrackSubscriptionFailed(p: RemoteParticipant, pub: RemoteVideoTrackPublication, e: TwilioException) {}
        override fun onVideoTrackUnsubscribed(p: RemoteParticipant, pub: RemoteVideoTrackPublication, track: RemoteVideoTrack) {}
        override fun onDataTrackPublished(p: RemoteParticipant, pub: RemoteDataTrackPublication) {}
        override fun onDataTrackUnpublished(p: RemoteParticipant, pub: RemoteDataTrackPublication) {}
        override fun onDataTrackSubscriptionFailed(p: RemoteParticipant, pub: RemoteDataTrackPublication, e: TwilioException) {}
        override fun onDataTrackUnsubscribed(p: RemoteParticipant, pub: RemoteDataTrackPublication, track: RemoteDataTrack) {}
        override fun onAudioTrackEnabled(p: RemoteParticipant, pub: RemoteAudioTrackPublication) {}
        override fun onAudioTrackDisabled(p: RemoteParticipant, pub: RemoteAudioTrackPublication) {}
        override fun onVideoTrackEnabled(p: RemoteParticipant, pub: RemoteVideoTrackPublication) {}
        override fun onVideoTrackDisabled(p: RemoteParticipant, pub: RemoteVideoTrackPublication) {}
    }

    // Runs after the listeners above exist: the placed call may already be there.
    init {
        viewModelScope.launch {
            if (videoChatRepository.settingsStateFlow.value == null) videoChatRepository.refreshSettings()
        }
        viewModelScope.launch {
            // Ended before any room was given: the call could not be placed, and the waiting screen says so.
            videoChatRepository.callStateFlow.first { it == call.CallState.Ended }
            if (!joined) state.value = CallState.Failed(null)
        }
        viewModelScope.launch {
            val call = videoChatRepository.placedCallFlow.filterNotNull().first()
            joined = true
            val withAudio = permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)
            videoChatManager.connect(call.videoRoomId, call.roomAccessToken, withAudio, roomListener)
        }
    }
}
