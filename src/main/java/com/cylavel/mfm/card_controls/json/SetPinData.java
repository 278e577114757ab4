/*
 * Immutable values sent to set a card's PIN. The constructor takes card id, CVV2, PIN and SSN in
 * that order, and swapped String arguments will not be caught by the compiler.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class SetPinData {
    public final String cardId;
    public final String cvv2;
    public final String pin;
    public final String ssn;

    public SetPinData(String cardId, String cvv2, String pin, String ssn) {
        this.cardId = cardId;
        this.cvv2 = cvv2;
        this.pin = pin;
        this.ssn = ssn;
    }
}
