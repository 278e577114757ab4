package com.cylavel.mfm.login

/** Back to the sign-in screen, where the biometric sign-in is offered. */
class ShowBiometricPromptAction(private val activity: LoginActivity) : Runnable {
    override fun run() {
        activity.navigateToSignIn {}
    }
}

/** Back to the sign-in screen, which shows the last sign-in error. */
class ShowSignInErrorAction(private val activity: LoginActivity) : Runnable {
    override fun run() {
        activity.navigateToSignIn {}
    }
}
