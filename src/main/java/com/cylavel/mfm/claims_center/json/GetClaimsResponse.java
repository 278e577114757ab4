/*
 * Response extending BaseResponse with a list of Claim records under cases.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import java.util.List;

public class GetClaimsResponse extends BaseResponse {
    public List<Claim> cases;
}
