/*
 * Response listing joint account members, each as a ClaimUserInfo record.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import java.util.List;

public class JointAccountListResponse extends BaseResponse {
    public List<ClaimUserInfo> jointAccountMembers;
}
