package videocall

/**
 * The video call as its screens show it: waiting for the specialist, in the call, over (ended by
 * the member, completed by the specialist, expired), the rating step, or closed/cancelled.
 */
sealed class CallState {
    object Initial : CallState()
    class Failed(val error: Throwable?) : CallState()
    object WaitingSession : CallState()
    object Active : CallState()
    object Ended : CallState()
    object Completed : CallState()
    object Expired : CallState()
    /** The member ended the call: rate it when the settings enable rating. */
    object RateCheck : CallState()
    /** The end screen is done: rate the call, or close when rating is off. */
    object RateOrFinish : CallState()
    object Closed : CallState()
    object Cancelled : CallState()
}
