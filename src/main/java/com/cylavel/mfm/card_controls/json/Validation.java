/*
 * Fields that may be required for verification: CVV or SSN.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

@Keep
public enum Validation {
    CVV, SSN
}
