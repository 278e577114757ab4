/*
 * Configurable form field in a wizard step, holding its type, label, value, length limits, enabled
 * flag and behavior mode.
 */
package com.cylavel.mfm.configurable_fields.json;

import androidx.annotation.Keep;

@Keep
public class Field {
    public String id;
    public FieldType fieldType;
    public String data;
    public String label;
    public String name;
    public String value;
    public Boolean isEnabled;
    public Integer minLength;
    public Integer maxLength;
    public String description;
    public String placeholder;
    public FieldBehaviorMode fieldBehaviorMode;

    /**
     * Converts the incoming type text through FieldType.fromString, so unrecognized text becomes
     * UNKNOWN instead of failing.
     */
    public void setFieldType(String fieldType) {
        this.fieldType = FieldType.fromString(fieldType);
    }
}
