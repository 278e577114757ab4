package videocall

import api.VideoChatApi
import app.text.DispatcherProvider
import app.videochat.VideoChatRepository
import com.cylavel.mfm.AppStateRepository
import com.cylavel.mfm.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The video chat foreground service's hold on the call: it tells the service when the call is
 * over (ended on the middleware, or the member signed out) and ends the call when the app goes.
 */
class VideoCallManager(
    private val videoChatRepository: VideoChatRepository,
    private val videoChatApi: VideoChatApi,
    private val appStateRepository: AppStateRepository,
    private val dispatchers: DispatcherProvider,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main())

    /** Runs [onOver] once the call has ended or the session is over; a sign-out ends the call. */
    fun watch(onOver: () -> Unit) {
        scope.launch {
            val signedOut = merge(
                videoChatRepository.callStateFlow.filter { it == call.CallState.Ended }.map { false },
                appStateRepository.state.filter { it is SessionState.LoggedOut }.map { true },
            ).first()
            if (signedOut) videoChatRepository.cancelCurrentCall(call.CallState.Ended)
            onOver()
        }
    }

    /** Ends the call on the middleware (the app's task was removed during the call). */
    fun endCall(onDone: () -> Unit) {
        scope.launch(dispatchers.io()) {
            videoChatRepository.cancelCurrentCall(call.CallState.Ended)
            onDone()
        }
    }

    fun release() = scope.cancel()
}
