/*
 * Plain holder for a cash-out's amount, expiry date, message and PIN.
 */
package com.cylavel.mfm.cardless;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class CashoutInfo {
    public String amount;
    public Date dateValidTo;
    public String message;
    public String pin;
}
