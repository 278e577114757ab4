/*
 * Claim reason with its statement questions; the flow type arrives as a nested object and is
 * reduced to a FlowType enum.
 */
package com.cylavel.mfm.claims_center.json;

import androidx.annotation.Keep;

import app.di.EnumLookup;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonSetter;

@Keep
public class ClaimReason {
    public String id;
    public String reason;
    public FlowType flowTypeCode;
    public List<StatementQuestion> questions;

    /**
     * Reads only the "Code" entry of the "FlowType" object and matches it to FlowType ignoring
     * case.
     */
    @JsonSetter("FlowType")
    public void setFlowType(Map<String, Object> status) {
        flowTypeCode = EnumLookup.findEnumIgnoringCase(
                FlowType.class,
                (String) status.get("Code")
        );
    }
}
