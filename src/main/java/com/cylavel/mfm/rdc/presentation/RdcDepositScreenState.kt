package com.cylavel.mfm.rdc.presentation

/** The deposit form's capture states, as RdcPresentationState holds them. */
object RdcDepositScreenState {
    /** Both sides of the check are taken. */
    val DoneState: RdcPresentationState = RdcPresentationState.DoneState.INSTANCE

    /** The capture was cancelled, or a side is missing. */
    val CancelledState: RdcPresentationState = RdcPresentationState.CancelledState.INSTANCE
}
