/*
 * Response extending BaseResponse with a single summary text.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

public class ClaimSummaryResponse extends BaseResponse {
    public String summary;
}
