/*
 * Response extending BaseResponse with a single ClaimUserInfo record.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

public class UserInfoResponse extends BaseResponse {
    public ClaimUserInfo userInfo;
}
