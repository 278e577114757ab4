package videochat

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.twilio.video.Camera2Capturer
import com.twilio.video.LocalVideoTrack
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The member's camera during a call (clickhandlers.ClickDispatcher 8 toggles it): [cameraState]'s
 * mode is 1 while a video track from the camera [cameraSelector] finds goes to the room.
 */
class CameraController(private val context: Context, private val manager: VideoChatManager) {
    class CameraState(val mode: Int)

    val cameraState = MutableStateFlow<CameraState?>(null)
    val cameraSelector = CameraSelector()
    val trackFactory = TrackFactory()
    private var track: LocalVideoTrack? = null

    /** Sends [videoTrack] to the room; [mode] 1 is the camera on. */
    fun turnCameraOn(videoTrack: LocalVideoTrack, mode: Int) {
        track = videoTrack
        manager.publishVideo(videoTrack)
        cameraState.value = CameraState(mode)
    }

    fun turnCameraOff() {
        track?.let { manager.unpublishVideo(it); it.release() }
        track = null
        cameraState.value = CameraState(0)
    }

    inner class CameraSelector {
        /** The front camera, else the first one; null without a camera. */
        fun findCameraId(): String? {
            val cameras = context.getSystemService(CameraManager::class.java) ?: return null
            return cameras.cameraIdList.firstOrNull {
                cameras.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            } ?: cameras.cameraIdList.firstOrNull()
        }
    }

    inner class TrackFactory {
        fun createVideoTrack(cameraId: String): LocalVideoTrack? = LocalVideoTrack.create(context, true, Camera2Capturer(context, cameraId))
    }
}
