/*
 * Response with a payee list plus the global and local ids of a newly created payee.
 */
package com.cylavel.mfm.billpay.json;

import com.cylavel.mfm.MwResponse;

import java.util.List;

public class PayeesResponse extends MwResponse {
    public String newGlobalId;
    public String newLocalId;
    public List<Payee> payees;
}
