/*
 * Response holding the submitted ClaimDraft, mapped from the JSON "Case" property.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubmittedClaimResponse extends BaseResponse {
    @JsonProperty("Case")
    public ClaimDraft claimDraft;
}
