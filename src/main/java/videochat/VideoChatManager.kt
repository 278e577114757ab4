package videochat

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import audio.AudioOutputState
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalDataTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import com.twilio.video.Video
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the media side of a video chat (the call's audio and video), shared by the video chat
 * view models. It keeps the application context the call's devices are reached through: the
 * call's Twilio room with the microphone and a data track, and the audio output.
 */
class VideoChatManager(
    val context: Context,
) {
    private val audioManager = context.getSystemService(AudioManager::class.java)!!
    private var room: Room? = null
    private var audioTrack: LocalAudioTrack? = null
    private var dataTrack: LocalDataTrack? = null
    private val audioOutput = MutableStateFlow(AudioOutputState.Phone)
    val audioOutputFlow: StateFlow<AudioOutputState> = audioOutput.asStateFlow()

    /** Joins the room [roomName] with [token], sending the microphone when [withAudio]. */
    fun connect(roomName: String, token: String, withAudio: Boolean, listener: Room.Listener) {
        disconnect()
        audioTrack = if (withAudio) LocalAudioTrack.create(context, true) else null
        dataTrack = LocalDataTrack.create(context)
        val options = ConnectOptions.Builder(token)
            .roomName(roomName)
            .audioTracks(listOfNotNull(audioTrack))
            .dataTracks(listOfNotNull(dataTrack))
            .build()
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        room = Video.connect(context, options, listener)
    }

    /** Sends the camera's [track] to the room; unpublishVideo takes it back. */
    fun publishVideo(track: LocalVideoTrack) {
        room?.localParticipant?.publishTrack(track)
    }

    fun unpublishVideo(track: LocalVideoTrack) {
        room?.localParticipant?.unpublishTrack(track)
    }

    /** Sends [message] to the others in the room on the data track. */
    fun send(message: String) {
        dataTrack?.send(message)
    }

    /** Leaves the room and frees the microphone; the audio goes back to normal. */
    fun disconnect() {
        room?.disconnect()
        room = null
        audioTrack?.release()
        audioTrack = null
        dataTrack?.release()
        dataTrack = null
        audioManager.mode = AudioManager.MODE_NORMAL
        selectAudioOutput(AudioOutputState.Phone)
    }

    /** The headsets that are plugged in or paired: 1 wired, 2 wireless, 3 both, 0 none. */
    fun availableAudioOutputs(): Int {
        val types = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }
        val wired = types.any { it == AudioDeviceInfo.TYPE_WIRED_HEADSET || it == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it == AudioDeviceInfo.TYPE_USB_HEADSET }
        val wireless = types.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        return (if (wired) 1 else 0) or (if (wireless) 2 else 0)
    }

    /** Plays the call's sound on [output]. */
    @Suppress("DEPRECATION")
    fun selectAudioOutput(output: AudioOutputState) {
        audioManager.isSpeakerphoneOn = output == AudioOutputState.Speaker
        if (output == AudioOutputState.WirelessHeadset) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else if (audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        audioOutput.value = output
    }
}
