package common;

/** The camera instruction pages: 1 the front's, 2 the back's, 3 the general one; their keys in an intent. */
public final class InstructionKind {
    private static final String[] KEYS = {"FRONT", "BACK", "GENERAL"};

    public static String keyFor(int kind) {
        return KEYS[kind - 1];
    }

    public static int valueOf(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) return i + 1;
        }
        throw new IllegalArgumentException("unknown instruction " + key);
    }
}
