package app.rdc.account

/** The load of the accounts a deposit goes to: loaded, or failed with its error. */
sealed class AccountState {
    object Loaded : AccountState()
    class Error(val error: Throwable) : AccountState()
}
