package call

/**
 * The state of the current video call as VideoChatRepository tracks it: no call, connecting to a
 * session, searching for a specialist, or ended.
 */
sealed class CallState {
    object Idle : CallState()
    object Connecting : CallState()
    object Searching : CallState()
    object Ended : CallState()
}
