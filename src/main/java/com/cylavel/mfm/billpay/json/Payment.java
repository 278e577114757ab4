/*
 * Data holder for one bill payment, with its payee, amount, memo, UTC and local dates, and a
 * processing status.
 */
package com.cylavel.mfm.billpay.json;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.util.Date;

@Keep
public class Payment {
    public String id;
    public String bpKey;
    public String paymentReferenceId;
    public Date dateDueUtc;
    public Date paymentDate;
    public Payee payee;
    public String memo;
    public BigDecimal amount;
    public Date processingDateUtc;
    /**
     * Defaults to UNKNOWN, so a payment built by the constructor has a non-null status until one
     * is assigned.
     */
    public Status status = Status.UNKNOWN;

    public enum Status {
        UNKNOWN,
        PENDING,
        NOFUNDS,
        FAILED,
        CANCELED,
        PROCESSED
    }
}
