package app.rdc.state

/** The capture of a deposit: its files are loaded, or it holds its files ([devices], DepositFiles). */
sealed class DepositFlowState {
    object Loaded : DepositFlowState()
    class WithFiles(val devices: Any?) : DepositFlowState()
}
