/*
 * Response wrapping a list of travel notices.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import com.cylavel.mfm.MwResponse;

import java.util.List;

@Keep
public class TravelResponse extends MwResponse {
    public List<Travel> travels;
}
