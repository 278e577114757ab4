package com.cylavel.mfm.rdc_multicheck.domain.model

/**
 * The result of starting a deposit session: its id and time limit, or the error.
 */
sealed class StartSessionResult {
    data class Success(val session: String, val timeLimit: Int) : StartSessionResult()
    data class Error(val error: Throwable) : StartSessionResult()
}
