package util;

/**
 * The position of a stored image kind (1 front, 2 front in colour, 3 back, 4 back in colour) in
 * the order the image reads list them: back in colour, back, front in colour, front.
 */
public final class ChoiceUtils {
    public static int toIndex(int kind) {
        return 4 - kind;
    }
}
