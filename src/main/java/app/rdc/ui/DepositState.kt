package app.rdc.ui

/**
 * State of a single-check deposit: not started, waiting on the submit (Retake when unconfirmed,
 * Captured when confirmed), offline, failed, or completed with the server's status and message.
 */
sealed class DepositState {
    object Initial : DepositState()
    object Retake : DepositState()
    object Captured : DepositState()
    object NoNetwork : DepositState()
    object Error : DepositState()

    sealed class Completed(val message: String?) : DepositState() {
        class Success(message: String?) : Completed(message)
        class Pending(message: String?) : Completed(message)
        class Failed(message: String?) : Completed(message)
        class Fatal(message: String?) : Completed(message)
    }
}
