package names;

/**
 * Text of a confirm-result button action carried as an int (0 for null), for toString.
 */
public final class ActionNames {
    private ActionNames() {
    }

    public static String name(int action) {
        return action == 0 ? "null" : String.valueOf(action);
    }
}
