package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

/**
 * An object of the card controls' replies (missing from the first commit; no caller reads its fields).
 */
@Keep
public class Destination {}
