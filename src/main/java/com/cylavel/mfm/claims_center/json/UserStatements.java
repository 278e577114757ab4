/*
 * Response with string-keyed transaction statement options plus a draft id and a statement id.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import java.util.Map;

public class UserStatements extends BaseResponse {
    public Map<String, TransactionStatement> statementOptions;
    public String draftId;
    public String statementId;
}
