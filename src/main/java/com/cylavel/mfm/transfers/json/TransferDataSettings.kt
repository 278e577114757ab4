/*
 * Groups the scheduling rules for transfers: recurring choices, excluded dates and weekdays,
 * whether non-business-day or scheduled payments are allowed, and three display texts.
 */
package com.cylavel.mfm.transfers.json

import java.util.Date

data class TransferDataSettings(
    val recurringOptions: List<RecurringOptions>,
    val excludedDates: List<Date>,
    val excludedDaysOfWeek: List<String>,
    val isSchedulingOnNonBusinessDaysAllowed: Boolean,
    val isScheduledPaymentAllowed: Boolean,
    val notAvailableScheduledDateMessage: String,
    val recurringNotice: String,
    val schedulingNotice: String
)
