package app.login.usecase

import agreement.AgreementStatus

internal suspend fun agreementStep(
    wizard: AuthWizard,
    username: String,
) = wizard.authService.sendAgreementStatus(username, AgreementStatus.ACCEPTED)
