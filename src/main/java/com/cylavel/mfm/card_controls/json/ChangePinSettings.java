package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

/**
 * Holds one phone contact in two forms: one to dial, one to display.
 */
@Keep
public class ChangePinSettings {
    /** Phone number for calling. */
    public String phone;
    /** Phone number displayed to the user. */
    public String displayedPhone;
}
