package app.text;

import java.util.Map;

import org.apache.commons.text.lookup.StringLookup;

/**
 * The values of "${key}" placeholders for TemplateFormatKt.substituteWithBankInfo and substitute: the bank fields
 * of the config and the caller's entries. A value is written with toString(). With useLimit, only
 * keys in the map are replaced and any other placeholder stays as written (the single-brace form
 * "{key}" also matches ordinary braces in HTML); without it, an unknown key becomes "".
 */
public final class TemplateValueLookup implements StringLookup {
    public final Map<String, ?> map;
    public final boolean useLimit;

    public TemplateValueLookup(Map<String, ?> map, boolean useLimit) {
        this.map = map;
        this.useLimit = useLimit;
    }

    @Override
    public String lookup(String key) {
        if (map.containsKey(key)) {
            Object value = map.get(key);
            return value == null ? "" : value.toString();
        }
        return useLimit ? null : "";
    }
}
