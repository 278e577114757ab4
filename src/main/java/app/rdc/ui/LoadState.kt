package app.rdc.ui

/**
 * Load state of the RDC accounts and history held by the RDC repositories.
 */
sealed class LoadState {
    object Empty : LoadState()
    object Refreshing : LoadState()
    object Saving : LoadState()
    object Submitting : LoadState()
    object LoadingLoadState : LoadState()
    data class LoadFailedState(@JvmField val error: Throwable) : LoadState() {
        /** The same as error. */
        val cause: Throwable get() = error
    }
}
