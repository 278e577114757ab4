/*
 * Response wrapping a single card.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import com.cylavel.mfm.MwResponse;

@Keep
public class CardResponse extends MwResponse {
    public Card card;
}
