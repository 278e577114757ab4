/*
 * Response body carrying the bill-pay accounts, the payees, and a token used to fetch payment
 * history.
 */
package com.cylavel.mfm.billpay.json;

import com.cylavel.mfm.MwResponse;

import java.util.List;

public class AccountsResponse extends MwResponse {
    public List<BillPayAccount> accounts;
    public List<Payee> payees;
    public String paymentsHistoryToken;
}
