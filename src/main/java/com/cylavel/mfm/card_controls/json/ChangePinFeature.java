/*
 * PIN change feature: the change mode and the fields to validate.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ChangePinFeature {
    public PinChangeMode mode;
    public List<Validation> validation;
}
