package com.cylavel.mfm.login

import app.login.usecase.AuthFailure

/** Progress of the sign-in: idle, or running with a label (string resource, 0 for none). */
sealed interface SignInState {
    object IdleState : SignInState
    data class InProgress(val labelRes: Int) : SignInState
}

/**
 * What the sign-in screen shows besides the form: nothing, the last failure, or the message
 * handleWizardError gives for it (SignInMessage's error messages).
 */
sealed interface ContentState {
    object None : ContentState
    data class Error(val failure: AuthFailure) : ContentState
}

/** Whether a sign-in request is loading. */
sealed class LoadingState {
    object Idle : LoadingState()
    data class Loading(val labelRes: Int) : LoadingState()
}

/** The optional extra link under the sign-in form (from the IWS config). */
sealed class AdditionalLink {
    object Hidden : AdditionalLink()
    data class Visible(@JvmField val title: String, @JvmField val url: String) : AdditionalLink()
}
