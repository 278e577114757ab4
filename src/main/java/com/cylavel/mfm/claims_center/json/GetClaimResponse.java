/*
 * Response holding one Claim, read from the JSON "Case" property through JsonProperty.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetClaimResponse extends BaseResponse {
    @JsonProperty("Case")
    public Claim claim;
}
