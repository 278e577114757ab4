/*
 * Response carrying the settings together with a list of cards.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import com.cylavel.mfm.MwResponse;

import java.util.List;

@Keep
public class SettingsResponse extends MwResponse {
    public Settings settings;
    public List<Card> cards;
}
