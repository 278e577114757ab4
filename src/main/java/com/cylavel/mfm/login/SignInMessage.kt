/*
 * The objects are commands without data. The data classes carry a URL, a payload, or an error as
 * text or as a string resource.
 */
package com.cylavel.mfm.login

/** One-off commands from SignInViewModel to the sign-in screen and its host. */
sealed class SignInMessage {
    object Restart : SignInMessage()
    object Cancelled : SignInMessage()
    object Settings : SignInMessage()
    object Support : SignInMessage()
    object Close : SignInMessage()
    object ActionRequired : SignInMessage()
    object ShowOtpChannels : SignInMessage()
    object ShowOtpChannelTypes : SignInMessage()
    object ShowOtp : SignInMessage()
    object SignedIn : SignInMessage()
    object ContactUs : SignInMessage()
    object ClearError : SignInMessage()

    data class BiometricSetup(@JvmField val payload: Any?) : SignInMessage()
    data class ExternalBrowser(@JvmField val url: String) : SignInMessage()
    data class InternalBrowser(@JvmField val url: String) : SignInMessage()
    /**
     * This also implements ContentState and SignInState, so the same value can stand as content or
     * as progress.
     */
    data class ErrorTextMessage(@JvmField val text: String) : SignInMessage(), ContentState, SignInState
    /**
     * SignInFragment shows this one in its error area through getString(resId).
     */
    data class ErrorResMessage(@JvmField val resId: Int) : SignInMessage(), ContentState
}
