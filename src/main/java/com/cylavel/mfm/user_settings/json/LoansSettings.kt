package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

/**
 * Whether checks may be deposited to loan (credit line) accounts, and whether loan limits apply.
 * RdcSubmitDepositViewModel.isLoanAllowed needs both to be true; null counts as false.
 */
@Keep
data class LoansSettings(
    val isLoansAllowed: Boolean? = null,
    val isLoansLimitsAllowed: Boolean? = null,
)
