/*
 * Submits the session's OTP code to the wizard's auth service.
 */
package app.login.usecase

internal suspend fun otpStep(
    wizard: AuthWizard,
    session: String,
    code: String,
) = wizard.authService.sendOtp(session, code)
