/*
 * Travel settings: limits, features, fields to validate, a disclaimer and a flag for showing new
 * travel as a tab.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TravelSettings {
    public Limits limits;
    public TravelFeatures features;
    public List<Validation> validation;
    public String disclaimer;
    public boolean newTravelAsTab;
}
