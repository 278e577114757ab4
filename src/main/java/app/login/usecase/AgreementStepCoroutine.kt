/*
 * Tells the wizard's auth service the session accepted the agreement.
 */
package app.login.usecase

import agreement.AgreementStatus

internal suspend fun agreementStep(
    wizard: AuthWizard,
    session: String,
) = wizard.authService.sendAgreementStatus(session, AgreementStatus.ACCEPTED)
