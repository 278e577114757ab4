package com.cylavel.mfm.claims_center.json;

import androidx.annotation.Keep;

import app.di.EnumLookup;

import java.util.List;
import java.util.Map;

import q3.b0_2;

@Keep
public class ClaimReason {
    public String id;
    public String reason;
    public FlowType flowTypeCode;
    public List<StatementQuestion> questions;

    /**
     * Reads the "Code" entry of the "FlowType" object into flowTypeCode, matching FlowType
     * ignoring case.
     */
    @b0_2("FlowType")
    public void setFlowType(Map<String, Object> status) {
        flowTypeCode = EnumLookup.findEnumIgnoringCase(
                FlowType.class,
                (String) status.get("Code")
        );
    }
}
