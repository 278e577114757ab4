package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

/**
 * A card feature that Card.hasAvailableFeature checks (missing from the first commit).
 */
@Keep
public enum AvailableFeature {
    LIMITS, PIN, REORDERNEW, REORDERSAME, MARKLOST, TRAVEL, BILLINGADDRESS
}
