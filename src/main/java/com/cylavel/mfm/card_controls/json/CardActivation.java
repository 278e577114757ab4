/*
 * Lists the activation kinds offered for cards.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CardActivation {
    public List<ActivationKind> kinds;
}
