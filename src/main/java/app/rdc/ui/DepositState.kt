package app.rdc.ui

/**
 * State of a check deposit on its confirm page. The callers name the same states in three ways:
 * the view model's Completed.* are Finished.* (the header and progress mappers) and Result.* (the
 * message and button mappers); Reviewing is Review and Idle is Entering.
 * - Idle: the form is being filled in; Initial: no deposit under way (the confirm page then shows
 *   the deposit as interrupted); Reviewing: the user checks the deposit before confirming it;
 * - Captured (confirmed) and Retake: the deposit is being sent;
 * - NoNetwork: the service can't be reached; Completed.*, Error: the server's answer, or a failure.
 */
sealed class DepositState {
    sealed class Entering : DepositState()
    object Idle : Entering()
    object Initial : DepositState()
    sealed class ServiceUnavailable : DepositState()
    object NoNetwork : ServiceUnavailable()
    sealed class Review : DepositState()
    object Reviewing : Review()
    object Captured : DepositState()
    object Retake : DepositState()

    sealed interface Result {
        val message: String?

        sealed interface Success : Result
        sealed interface Failed : Result
        sealed interface Pending : Result
        sealed interface Fatal : Result
    }

    sealed class Finished(override val message: String?) : DepositState(), Result {
        sealed class Success(message: String?) : Finished(message), Result.Success
        sealed class Failed(message: String?) : Finished(message), Result.Failed
        sealed class Rejected(message: String?) : Failed(message)
        sealed class Pending(message: String?) : Finished(message), Result.Pending
        sealed class Fatal(message: String?) : Finished(message), Result.Fatal
    }

    object Completed {
        class Success(message: String?) : Finished.Success(message)
        class Pending(message: String?) : Finished.Pending(message)
        class Failed(message: String?) : Finished.Rejected(message)
        class Fatal(message: String?) : Finished.Fatal(message)
    }

    /** The deposit could not be sent or its answer not read. */
    object Error : Finished.Rejected(null)
}
