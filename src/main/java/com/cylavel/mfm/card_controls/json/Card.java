/*
 * Holds one card's identity and feature set, and answers feature questions by reading features.
 * Every method except isEnablingRestricted dereferences features, so features must be non-null
 * before they are called. Flags are Boolean objects read through BooleanUtils.isTrue, so a null
 * flag counts as false.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.math.BigDecimal;

import org.apache.commons.lang3.BooleanUtils;

@Keep
public class Card {
    public String id;
    public String number;
    public String expirationDate;
    public CardType cardType;
    public String cardTypeName;
    public String cardholder;
    public CardFeatures features;

    public boolean isCardEnabled() {
        CardFeature status = features.status;
        return status != null && BooleanUtils.isTrue(status.isEnabled);
    }

    /**
     * Reads the same status object as isCardEnabled, but the answer depends on its isEditable flag
     * instead of isEnabled.
     */
    public boolean isDisableFeatureAvailable() {
        EditableCardFeature status = features.status;
        return status != null && BooleanUtils.isTrue(status.isEditable);
    }

    /**
     * LIMITS, PIN and BILLINGADDRESS count as available whenever their feature object is present.
     * REORDERNEW, REORDERSAME, MARKLOST and TRAVEL also need isEnabled to be true. For example,
     * reorderNew present with isEnabled null gives false. A null argument throws
     * NullPointerException at the switch.
     */
    public boolean hasAvailableFeature(AvailableFeature feature) {
        switch (feature) {
            case LIMITS:
                return features.dailyLimit != null;
            case PIN:
                return features.changePin != null;
            case REORDERNEW:
                return features.reorderNew != null && BooleanUtils.isTrue(features.reorderNew.isEnabled);
            case REORDERSAME:
                return features.reorderSame != null && BooleanUtils.isTrue(features.reorderSame.isEnabled);
            case MARKLOST:
                return features.markLost != null && BooleanUtils.isTrue(features.markLost.isEnabled);
            case TRAVEL:
                return features.travels != null && BooleanUtils.isTrue(features.travels.isEnabled);
            case BILLINGADDRESS:
                return features.billingAddress != null;
            default:
                return false;
        }
    }

    /**
     * Both limit getters return null when the card has no daily limit feature, so callers must
     * handle null.
     */
    public BigDecimal getCurrentDailyLimit() {
        return features.dailyLimit != null ? features.dailyLimit.current : null;
    }

    public BigDecimal getMaximumDailyLimit() {
        return features.dailyLimit != null ? features.dailyLimit.maximum : null;
    }

    public boolean isDailyLimitEditable() {
        return features.dailyLimit != null && BooleanUtils.isTrue(features.dailyLimit.isEditable);
    }

    /**
     * Returns null when there is no billingAddress feature, matching
     * hasAvailableFeature(BILLINGADDRESS) being false.
     */
    public BillingAddress getBillingAddress() {
        return features.billingAddress != null ? features.billingAddress.address : null;
    }

    public boolean isBillingAddressEditable() {
        return features.billingAddress != null && BooleanUtils.isTrue(features.billingAddress.isEditable);
    }

    public boolean isEnablingRestricted() {
        return false;
    }
}
