/*
 * Describes one way to activate a card: its kind and source, the fields to validate, and PIN data.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ActivationKind {
    public String kind;
    public String source;

    public List<Validation> validation;

    public PinOnActivation pin;
}
