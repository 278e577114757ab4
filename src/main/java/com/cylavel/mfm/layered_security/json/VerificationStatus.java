package com.cylavel.mfm.layered_security.json;

import androidx.annotation.Keep;

/**
 * The authorization status a middleware reply may carry (MwResponse.authorizationStatus). No code
 * reads it and no value of it is known here, so it names none.
 */
@Keep
public enum VerificationStatus {
}
