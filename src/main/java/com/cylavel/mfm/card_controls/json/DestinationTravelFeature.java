/*
 * Says how travel destinations are typed, using one of two Type values.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class DestinationTravelFeature {
    public Type type;

    public enum Type {INTERNATIONAL_AND_DOMESTIC, INTERNATIONAL_OR_DOMESTIC}
}
