/*
 * One past withdrawal with its status, expiry date, amount and description, all as mutable public
 * fields.
 */
package com.cylavel.mfm.cardless;

import androidx.annotation.Keep;

import common.WithdrawalStatus;

import java.util.Date;

@Keep
public class WithdrawalHistoryItem {
    public WithdrawalStatus status;
    public Date dateValidTo;
    public String amount;
    public String description;
}
