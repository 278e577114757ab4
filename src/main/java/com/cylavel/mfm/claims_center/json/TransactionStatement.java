package com.cylavel.mfm.claims_center.json;

import androidx.annotation.Keep;

/**
 * An object of the claims center's replies (missing from the first commit; no caller reads its fields).
 */
@Keep
public class TransactionStatement {}
