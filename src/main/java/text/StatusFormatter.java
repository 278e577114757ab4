package text;

/** Texts of the deposit framework's logs and errors: an item update's name, a message with a number. */
public final class StatusFormatter {
    /** The name of an item update's action (1 front image, 2 back image, 3 amount, 4 all). */
    public static String nameOf(int action) {
        switch (action) {
            case 1:
                return "FRONT";
            case 2:
                return "BACK";
            case 3:
                return "AMOUNT";
            case 4:
                return "ALL";
            default:
                return "NONE";
        }
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String format(String text, int value) {
        return concat(text, value);
    }
}
