/*
 * Lists the weekdays and the specific date-times excluded from payment scheduling.
 */
package com.cylavel.mfm.billpay.json;

import androidx.annotation.Keep;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.List;

@Keep
public class PaymentDaysExclude {
    public List<DayOfWeek> excludedDaysOfWeek;
    public List<LocalDateTime> excludedDates;
}
