/*
 * Claim record read by Jackson, with amounts kept as strings alongside its contact, transactions,
 * deactivated cards and submission channel. The status arrives as a nested object and a custom
 * setter flattens it into a single enum.
 */
package com.cylavel.mfm.claims_center.json;

import androidx.annotation.Keep;

import app.di.EnumLookup;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonSetter;

@Keep
public class Claim {
    public String id;
    public String caseId;
    public Date submittedDateTime;
    public String totalAmountDisputed;
    public String totalAmountCredited;
    public ClaimStatusCode statusCode;
    public ClaimContact contact;
    public List<ClaimTransactionClaim> transactions;
    public List<CardInfo> deactivatedCards;
    public ClaimSubmissionChannel submissionChannel;

    /**
     * Jackson passes the JSON "Status" object here as a map; only its "Code" entry is read, cast
     * to String and matched to a ClaimStatusCode constant ignoring case.
     */
    @JsonSetter("Status")
    public void setStatusCode(Map<String, Object> status) {
        statusCode = EnumLookup.findEnumIgnoringCase(
                ClaimStatusCode.class,
                (String) status.get("Code")
        );
    }
}
