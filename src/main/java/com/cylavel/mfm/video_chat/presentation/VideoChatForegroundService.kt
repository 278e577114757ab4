package com.cylavel.mfm.video_chat.presentation

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import app.videochat2.HiltForegroundService
import com.cylavel.mfm.AppSessionHelper
import videocall.VideoCallManager

/**
 * Keeps the app in the foreground while a video call is on (the camera and the microphone stay in
 * use when the member leaves the app), with the ongoing-call notification. It stops itself when
 * the call is over or the member signs out, and ends the call when the app's task is removed.
 */
class VideoChatForegroundService : HiltForegroundService() {
    lateinit var callManager: VideoCallManager
    lateinit var serviceHelper: VideoChatServiceHelper
    lateinit var sessionHelper: AppSessionHelper

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = serviceHelper.createNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(VideoChatServiceHelper.NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA)
        } else {
            startForeground(VideoChatServiceHelper.NOTIFICATION_ID, notification)
        }
        callManager.watch { stopSelf() }
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        callManager.endCall { stopSelf() }
    }

    override fun onDestroy() {
        callManager.release()
        super.onDestroy()
    }
}
