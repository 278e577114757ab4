/*
 * Small static helpers: an unmodifiable copy of a map, adding four strings to a set, and mapping
 * NudgeControllerImpl state codes to readable names.
 */
package app.nudge;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class NudgeUtil {
    /**
     * Copies first, so later changes to the given map do not show through the returned view.
     */
    public static Map copyUnmodifiable(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * The set drops duplicates, so it grows by between zero and four entries.
     */
    public static void addAllStrings(HashSet hashSet, String str, String str2, String str3, String str4) {
        hashSet.add(str);
        hashSet.add(str2);
        hashSet.add(str3);
        hashSet.add(str4);
    }

    /**
     * Codes 1 to 8 map to the names below. Any other value reaches throw null, which throws a
     * NullPointerException.
     */
    public static String stateName(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "DISABLED";
        }
        if (i == 3) {
            return "INITIALIZED_WITH_NO_PERMISSIONS_GRANTED";
        }
        if (i == 4) {
            return "INITIALIZED_WITH_NOTIFICATION_PERMISSION";
        }
        if (i == 5) {
            return "INITIALIZED_WITH_LOCATION_PERMISSION_NO_NOTIFICATION_PERMISSION";
        }
        if (i == 6) {
            return "INITIALIZED_WITH_LOCATION_AND_NOTIFICATION_PERMISSION";
        }
        if (i == 7) {
            return "INITIALIZED_WITH_BACKGROUND_LOCATION_PERMISSION_NO_NOTIFICATION_PERMISSION";
        }
        if (i == 8) {
            return "INITIALIZED_WITH_BACKGROUND_LOCATION_AND_NOTIFICATION_PERMISSION";
        }
        throw null;
    }
}
