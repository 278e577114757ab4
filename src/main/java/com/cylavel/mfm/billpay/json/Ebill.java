/*
 * Data holder for one electronic bill: its id, the payee list id it belongs to, the full and
 * minimum amounts due, and the due date.
 */
package com.cylavel.mfm.billpay.json;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.util.Date;

@Keep
public class Ebill {

    public String billId;
    public String payeeListId;
    public BigDecimal amountDue;
    public BigDecimal minAmountDue;
    public Date paymentDueDate;

}
