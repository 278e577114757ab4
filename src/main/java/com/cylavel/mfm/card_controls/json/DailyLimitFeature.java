/*
 * Editable feature carrying a card's current and maximum daily limit amounts.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.math.BigDecimal;

@Keep
public class DailyLimitFeature extends EditableCardFeature {
    public BigDecimal maximum;
    public BigDecimal current;
}
