package helpers;

import enums.EnumOrdinal;

/** The 0-based ordinal of a registration status (EnumOrdinal). */
public final class ChoiceUtils {
    public static int getStatus(int state) {
        return EnumOrdinal.ordinal(state);
    }
}
