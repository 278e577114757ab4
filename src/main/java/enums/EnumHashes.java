package enums;

/**
 * Hash codes of enum values that are carried as ints (0 for null, otherwise the value's ordinal
 * plus one).
 */
public final class EnumHashes {
    private EnumHashes() {
    }

    public static int hash(int value) {
        return Integer.hashCode(value);
    }
}
