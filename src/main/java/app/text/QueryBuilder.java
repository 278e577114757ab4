/*
 * Joins map entries into a URL query string in the map's iteration order, encoding each key and
 * value with FormatUtilsKt.urlEncode.
 */
package app.text;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class QueryBuilder {
    public static final String buildQueryString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            // Every pair gets a leading '&', and the first one is cut after the loop, so {a=1, b=x
            // y} gives "a=1&b=x+y".
            sb.append('&');
            sb.append(FormatUtilsKt.urlEncode(next.getKey()));
            sb.append('=');
            sb.append(FormatUtilsKt.urlEncode(next.getValue()));
        }
        // An empty map skips the cut and returns "", so substring(1) never runs on an empty
        // string.
        if (sb.length() > 0) {
            String joined = sb.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "sb.toString()");
            // Drops the leading '&'
            String substring = joined.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            return substring;
        }
        String empty = sb.toString();
        Intrinsics.checkNotNullExpressionValue(empty, "{\n      sb.toString()\n    }");
        return empty;
    }
}
