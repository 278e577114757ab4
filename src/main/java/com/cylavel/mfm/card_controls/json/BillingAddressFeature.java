/*
 * Editable card feature that also carries the card's billing address.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class BillingAddressFeature extends EditableCardFeature {
    public BillingAddress address;
}
