/*
 * Passes username, password and consent unchanged to the wizard's auth service sign-in.
 */
package app.login.usecase

import agreement.AgreementStatus

internal suspend fun insecureSignInStep(
    wizard: AuthWizard,
    username: String,
    password: String,
    consent: AgreementStatus,
) = wizard.authService.insecureSignIn(username, password, consent)
