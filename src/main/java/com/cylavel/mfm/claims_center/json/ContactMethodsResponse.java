/*
 * Response listing preferred contact methods as code-name pairs whose codes are ContactMethodType
 * values.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import com.cylavel.mfm.CodeNamePair;

import java.util.List;

public class ContactMethodsResponse extends BaseResponse {
    public List<CodeNamePair<ContactMethodType>> preferredContactMethods;
}
