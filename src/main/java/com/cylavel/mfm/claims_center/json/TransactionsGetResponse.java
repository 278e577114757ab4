/*
 * Response listing disputable draft transactions together with the ids of the selected ones.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import java.util.List;

public class TransactionsGetResponse extends BaseResponse {
    public List<String> selectedTransactionIds;
    public List<ClaimDraftTransaction> disputableTransactions;
}
