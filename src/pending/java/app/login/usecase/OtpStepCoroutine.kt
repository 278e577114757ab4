package app.login.usecase

internal suspend fun otpStep(
    wizard: AuthWizard,
    username: String,
    code: String,
) = wizard.authService.sendOtp(username, code)
