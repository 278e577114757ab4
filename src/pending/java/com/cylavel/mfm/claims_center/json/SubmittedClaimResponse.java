package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import q3.w_2;

public class SubmittedClaimResponse extends BaseResponse {
    /**
     * Submitted claim returned as a ClaimDraft, tagged with "Case".
     */
    @w_2("Case")
    public ClaimDraft claimDraft;
}
