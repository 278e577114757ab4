/*
 * Response bundling cards, card statuses as code-name pairs with string codes, and card delivery
 * options.
 */
package com.cylavel.mfm.claims_center.json;

import common.BaseResponse;

import com.cylavel.mfm.CodeNamePair;

import java.util.List;

public class GetCardsResponse extends BaseResponse {
    public List<ClaimCard> cards;
    public List<CodeNamePair<String>> cardStatuses;
    public List<CardDeliveryOption> deliveryOptions;
}
