/*
 * Top-level settings grouping card, travel and dictionary data.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class Settings {
    public CardSettings cards;
    public TravelSettings travels;
    public Dictionaries dictionaries;
}
