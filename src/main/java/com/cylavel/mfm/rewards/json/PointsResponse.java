/*
 * Reward points reply built on MwResponse, giving the balance both as an exact BigDecimal and as
 * display text.
 */
package com.cylavel.mfm.rewards.json;

import com.cylavel.mfm.MwResponse;

import java.math.BigDecimal;

public class PointsResponse extends MwResponse {

    /** Available points */
    public BigDecimal availablePoints;

    public String availablePointsFormatted;
}
