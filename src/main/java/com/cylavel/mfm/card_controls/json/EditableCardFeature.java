/*
 * Card feature that adds a Boolean isEditable flag, which Card reads as false when null.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public class EditableCardFeature extends CardFeature {
    public Boolean isEditable;
}
