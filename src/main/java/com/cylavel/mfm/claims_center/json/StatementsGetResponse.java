/*
 * Response with a list of ClaimReason statements, each carrying its own questions.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import java.util.List;

public class StatementsGetResponse extends BaseResponse {
    public List<ClaimReason> statements;
}
