/*
 * Response with a payment list, a history token and the id of a newly created payment.
 */
package com.cylavel.mfm.billpay.json;

import com.cylavel.mfm.MwResponse;

import java.util.List;

public class PaymentsResponse extends MwResponse {
    public String newPaymentId;
    public String historyToken;
    public List<Payment> payments;
}
