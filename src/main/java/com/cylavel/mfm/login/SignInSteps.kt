package com.cylavel.mfm.login

import androidx.lifecycle.viewModelScope
import app.login.usecase.AuthFailure
import app.login.usecase.AuthInput
import app.login.usecase.AuthStep
import com.cylavel.mfm.auth.json.OtpChannel
import com.cylavel.mfm.auth.json.OtpChannelType
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * What the sign-in step screens (agreement, OTP channel and PIN, in-app browser) ask of
 * SignInViewModel: each answer is the wizard's next input, run like the sign-in itself.
 */

private fun SignInViewModel.nextStep(input: AuthInput) {
    viewModelScope.launch(dispatcherProvider.io()) { NextWizardStep(this@nextStep, input, false).run() }
}

/** The agreement was accepted; [agreementHash] is the hash of the agreement page shown. */
fun SignInViewModel.acceptAgreement(agreementHash: String) = nextStep(AuthInput.AgreementStep(agreementHash))

fun SignInViewModel.selectOtpChannelType(type: OtpChannelType) = nextStep(AuthInput.OtpChannelTypeStep(type))

fun SignInViewModel.selectOtpChannel(channel: OtpChannel) = nextStep(AuthInput.OtpChannelStep(channel))

fun SignInViewModel.submitOtp(pin: String) = nextStep(AuthInput.OtpPinStep(pin))

/** Leaves the step screens: the sign-in is cancelled (SignInMessage.Cancelled takes the screen back). */
fun SignInViewModel.navigateToSignInClicked() {
    resetContent()
    loginCancel()
}

/** The in-app browser's page has loaded (or failed to). */
fun SignInViewModel.onPageLoaded() = loadComplete()

/** A link of the in-app browser's page: [external] ones open outside the app. */
fun SignInViewModel.openUrl(url: String, external: Boolean) {
    if (external) viewModelScope.launch(dispatcherProvider.main()) { openUrlInExternalBrowser(url) }
    else openPage(url, false)
}

/** The in-app browser's page reports the user locked out: shown as the wizard's lockout error. */
suspend fun SignInViewModel.onUserLockout() = withContext(dispatcherProvider.main()) {
    showContent(ContentState.Error(AuthFailure.UserLockout("")), false)
}

/** The in-app browser's page has finished its wizard: back to the sign-in screen. */
fun SignInViewModel.onWizardComplete() = navigateToSignInClicked()
