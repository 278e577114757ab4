/*
 * Forwards the chosen OTP channel for the session to the wizard's auth service.
 */
package app.login.usecase

import com.cylavel.mfm.auth.json.OtpChannel

internal suspend fun otpChannelStep(
    wizard: AuthWizard,
    session: String,
    channel: OtpChannel,
) = wizard.authService.sendOtpChannel(session, channel)
