package com.cylavel.mfm.claims_center.json;

import androidx.annotation.Keep;

/**
 * A code of the claims center's replies (missing from the first commit; its constants are not named by any caller).
 */
@Keep
public enum ContactMethodType {}
