package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import q3.w_2;

public class GetClaimResponse extends BaseResponse {
    /**
     * Response carrying a single Claim; the field is tagged with "Case".
     */
    @w_2("Case")
    public Claim claim;
}
