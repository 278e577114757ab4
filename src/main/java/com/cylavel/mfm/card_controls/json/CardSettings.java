/*
 * Card-wide settings: PIN change contacts, activation kinds and a message for cards that cannot be
 * enabled.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class CardSettings {
    public ChangePinSettings changePin;
    public CardActivation activate;
    public String cardCanNotBeEnabledMessage;
}
