package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

/**
 * A traveller's preferred contact (missing from the first commit; Travel copies it).
 */
@Keep
public class PreferredContact {
    public PreferredContact() {
    }

    public PreferredContact(PreferredContact another) {
    }
}
