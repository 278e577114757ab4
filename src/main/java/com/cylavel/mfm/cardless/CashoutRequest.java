/*
 * Cash-out request body; with NON_NULL inclusion, Jackson leaves out every field that is still
 * null when serializing.
 */
package com.cylavel.mfm.cardless;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonInclude;

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CashoutRequest {
    public String accountId;
    public String amount;
    public String message;
}
