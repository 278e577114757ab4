/*
 * The two ways a PIN change can be carried out: NATIVE or PHONE_CALL.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public enum PinChangeMode {
    NATIVE, PHONE_CALL
}
