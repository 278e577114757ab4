/*
 * Travel feature flags: add, delete and modify actions, editability of the purpose and both
 * contact kinds, and the destination type.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class TravelFeatures {
    public CardFeature add;
    public CardFeature delete;
    public CardFeature modify;
    public EditableCardFeature purpose;
    public EditableCardFeature preferredContact;
    public EditableCardFeature authorizedContact;
    public DestinationTravelFeature destination;
}
