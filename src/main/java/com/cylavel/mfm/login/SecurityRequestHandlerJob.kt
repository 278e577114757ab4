package com.cylavel.mfm.login

import androidx.lifecycle.viewModelScope
import app.login.usecase.AuthInput
import com.cylavel.mfm.security.SecurityResponse
import com.cylavel.mfm.security.SecurityServiceConnector
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

// Hands each of the wizard's security requests (sign with the stored password, remote sign-in) to
// the bound SecurityEncryptAndDecryptService until the collecting coroutine is cancelled.
suspend fun handleSecurityRequests(activity: LoginActivity) {
    val executor = Executors.newSingleThreadScheduledExecutor()
    val connector = SecurityServiceConnector(executor)
    val model = activity.signInViewModelValue
    try {
        model.resultState.collect { request ->
            connector.request(activity, request).observe(activity) { model.onSecurityResponse(it as SecurityResponse) }
        }
    } finally {
        executor.shutdown()
    }
}

/** The service's answer goes on as the wizard's next input; an ErrorResponse shows the default error (handleSecurityResponse). */
fun SignInViewModel.onSecurityResponse(response: SecurityResponse) {
    viewModelScope.launch(dispatcherProvider.io()) {
        when (response) {
            is SecurityResponse.ClientAuthSignatureResponse ->
                NextWizardStep(this@onSecurityResponse, AuthInput.CredentialsEncryptedStep(response), false).run()
            is SecurityResponse.RemoteAuthResponse ->
                NextWizardStep(this@onSecurityResponse, AuthInput.RemoteAuthStep(response.authResponse), false).run()
            is SecurityResponse.ErrorResponse -> handleSecurityResponse()
        }
    }
}
