package com.cylavel.mfm.transfers.json

import androidx.annotation.Keep

/** A recurring schedule a transfer may take (TransferDataSettings.recurringOptions). */
@Keep
class RecurringOptions
