package util;

/**
 * One step of a data class's hashCode, shared by the generated ones: adds the text's hash (0 for
 * null) to the running value and multiplies by the given factor.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(String text, int value, int factor) {
        return (value + (text == null ? 0 : text.hashCode())) * factor;
    }
}
