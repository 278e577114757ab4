package app.rdc.model

import app.deposit2.AccountInfo

/** An account the deposit framework deposits to: its credentials for the framework, and how the picker shows it. */
data class DepositEntry(val account: AccountInfo, val display: String)
