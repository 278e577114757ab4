package r;

/**
 * Helpers for enums that are kept as plain ints (Appearance, LogoutReason): a choice is 1..n in
 * declaration order, and 0 stands for null.
 */
public final class ChoiceUtils {

    private ChoiceUtils() {
    }

    /**
     * The choices of an enum with the given number of constants, in declaration order: 1..count.
     */
    public static int[] values(int count) {
        int[] choices = new int[count];
        for (int index = 0; index < count; ++index) {
            choices[index] = index + 1;
        }
        return choices;
    }

    /**
     * The zero-based position of a choice; the null choice 0 throws.
     */
    public static int ordinal(int choice) {
        if (choice == 0) {
            throw null;
        }
        return choice - 1;
    }

    /**
     * Throws when the choice is the null choice 0, naming the parameter it came from.
     */
    public static void checkNotNull(int choice, String name) {
        if (choice == 0) {
            throw new NullPointerException(name);
        }
    }
}
