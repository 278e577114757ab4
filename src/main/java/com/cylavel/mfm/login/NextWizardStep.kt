/*
 * Runs one sign-in wizard step for the view model: it shows progress, clears the earlier content
 * and hands the input to the wizard. A returned step is then handled, or an error is shown on the
 * main dispatcher.
 */
package com.cylavel.mfm.login

import com.cylavel.ofxclmobile.catholicfcu.R
import kotlinx.coroutines.withContext
import app.login.usecase.AuthInput
import app.login.usecase.AuthOutcome

internal class NextWizardStep(
    val model: SignInViewModel,
    val step: AuthInput,
    val remember: Boolean
) {
    suspend fun run() = with(model) {
        progressFlow.value = SignInState.InProgress(R.string.loginProgressLabel)
        resetContent()
        when (val result = wizardManager.nextStep(step)) {
            is AuthOutcome.Success -> {
                handleCurrentWizardStep(result.step)
            }
            is AuthOutcome.Error -> {
                withContext(dispatcherProvider.main()) {
                    showContent(ContentState.Error(result.error), remember)
                }
            }
            else -> {}
        }
        // Runs after every outcome, so the form is refreshed from the stored user even after an
        // error.
        loadUser()
    }
}
