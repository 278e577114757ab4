/*
 * Base card feature whose Boolean isEnabled may be null; Card reads null as false.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class CardFeature {
    public Boolean isEnabled;
}
