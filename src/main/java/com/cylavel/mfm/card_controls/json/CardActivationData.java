/*
 * Values submitted to activate a card: number, SSN, CVV2, PIN and card source. The constructor
 * takes them in that order, so swapping arguments of the same String type will not be caught by
 * the compiler.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class CardActivationData {
    public String cardNumber;
    public String ssn;
    public String cvv2;
    public String pin;
    public String cardSource;

    public CardActivationData(String cardNumber, String ssn, String cvv2, String pin, String cardSource) {
        this.cardNumber = cardNumber;
        this.ssn = ssn;
        this.cvv2 = cvv2;
        this.pin = pin;
        this.cardSource = cardSource;
    }
}
