package enums;

/** The 0-based ordinal of a 1-based code (a registration status 1..5, an instruction kind 1..3). */
public final class EnumOrdinal {
    public static int ordinal(int code) {
        return code - 1;
    }
}
