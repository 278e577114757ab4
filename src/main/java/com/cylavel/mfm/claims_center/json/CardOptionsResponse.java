/*
 * Response extending BaseResponse with a string-keyed map of card options.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import java.util.Map;

public class CardOptionsResponse extends BaseResponse {
    public Map<String, CardOption> cardOptions;
}
