/*
 * Field kinds, each paired with the text name that identifies it; fromString maps that text back
 * to its constant.
 */
package com.cylavel.mfm.configurable_fields.json;

public enum FieldType {
    UNKNOWN("Unknown"),
    TEXT_FIELD_INFO("TextFieldInfo"),
    LABEL_FIELD_INFO("LabelFieldInfo"),
    READONLY_PERSONAL_SECURITY_IMAGEFIELD_INFO("ReadonlyPersonalSecurityImageFieldInfo"),
    PASSWORD_FIELD_INFO("PasswordFieldInfo"),
    PERSONAL_SECURITY_PHRASE_FIELD_INFO("PersonalSecurityPhraseFieldInfo"),
    HIDDEN_FIELD_INFO("HiddenFieldInfo");

    /**
     * Text matched by fromString, compared ignoring case.
     */
    final String value;

    FieldType(String value) {
        this.value = value;
    }

    /**
     * Linear scan over all constants comparing their text ignoring case; for example,
     * "passwordfieldinfo" yields PASSWORD_FIELD_INFO. Any text with no match, including null,
     * returns UNKNOWN.
     */
    public static FieldType fromString(final String text) {
        for (FieldType fieldType : FieldType.values()) {
            if (fieldType.value.equalsIgnoreCase(text)) {
                return fieldType;
            }
        }
        return UNKNOWN;
    }
}
