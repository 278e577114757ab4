/*
 * Response extending BaseResponse with the id of the created claim draft.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

public class CreateClaimDraftResponse extends BaseResponse {
    public String draftId;
}
