/*
 * Nullable upper bounds on cards, countries and states, used by the travel settings.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class Limits {
    public Integer maxCards;
    public Integer maxCountries;
    public Integer maxStates;
}
