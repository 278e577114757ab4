package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

/**
 * The kind of a card (missing from the first commit; its constants are not named by any caller).
 */
@Keep
public enum CardType {}
