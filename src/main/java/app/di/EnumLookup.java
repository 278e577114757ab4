/*
 * Enum helper that finds a constant from a loosely written name.
 */
package app.di;

import java.util.Locale;

import lookup.LookupSupport;

public final class EnumLookup extends LookupSupport {
    /**
     * Finds the first enum constant whose name matches, ignoring case and underscores.
     */
    public static <T extends  Enum< T >> T findEnumIgnoringCase(Class<T> enumClass, String name) {
        T[] enumConstants = enumClass.getEnumConstants();
        T result = null;
        T[] constants = enumConstants;
        int count = constants.length;
        int index;
        for(index = 0; index < count; ++index) {
            T value = constants[index];
            // Both sides drop every underscore and are upper-cased with Locale.ROOT, so
            // "first_name" and "FirstName" both match FIRST_NAME. When nothing matches, the result
            // stays null.
            if((value.name().replaceAll("_", "").toUpperCase(Locale.ROOT).equals(name.replaceAll("_", "").toUpperCase(Locale.ROOT))) == true) {
                result = value;
                break;
            }
        }

        return result;
    }
}
