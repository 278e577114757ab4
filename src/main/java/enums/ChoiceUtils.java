package enums;

/** The 0-based ordinal of a 1-based code (EnumOrdinal). */
public final class ChoiceUtils {
    public static int ordinal(int code) {
        return EnumOrdinal.ordinal(code);
    }
}
