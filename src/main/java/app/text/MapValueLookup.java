package app.text;

import java.util.Map;

import org.apache.commons.text.lookup.StringLookup;

/**
 * The values of placeholders for TemplateFormatKt.substitute: the entries of one map, written with
 * toString(). With useLimit, a key not in the map keeps its placeholder; without it, it becomes "".
 */
public final class MapValueLookup implements StringLookup {
    public final Map<String, ?> map;
    public final boolean useLimit;

    public MapValueLookup(Map<String, ?> map, boolean useLimit) {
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
