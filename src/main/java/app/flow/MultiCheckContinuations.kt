package app.flow

import deposit.DepositItem
import rdc.multicheck.repository.AddDepositItemContinuation
import rdc.multicheck.repository.RdcMultiCheckRepository

/** Adds [depositItem] to [memberToken]'s session, for the account whose RDC id is [accountRdcId]. */
internal fun AddDepositItemContinuation(
    repository: RdcMultiCheckRepository,
    memberToken: String,
    accountRdcId: String,
    depositItem: DepositItem,
) = AddDepositItemContinuation(repository, memberToken, accountRdcId, depositItem)
