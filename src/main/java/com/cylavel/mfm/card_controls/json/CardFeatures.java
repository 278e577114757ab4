/*
 * Groups a card's optional features. Any field may be null, and Card reads a null field as that
 * feature being unavailable.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class CardFeatures {
    public ChangePinFeature changePin;
    public EditableCardFeature status;
    public CardFeature reorderNew;
    public CardFeature reorderSame;
    public CardFeature markLost;
    public CardFeature travels;
    public DailyLimitFeature dailyLimit;
    public BillingAddressFeature billingAddress;
}
