package app.di;

/**
 * The reasons of a logout, kept as plain ints (r.ChoiceUtils: 1..n, 0 for null).
 */
public final class LogoutReasonUtils {
    /** The user signed out. */
    public static final int USER = 1;
    /** The session ran out: the access token could not be refreshed. */
    public static final int SESSION_EXPIRED = 2;
    /** A web page reported the user locked out. */
    public static final int LOCKOUT = 3;

    private LogoutReasonUtils() {
    }

    public static String nameOf(int reason) {
        return reason == USER ? "USER" : reason == SESSION_EXPIRED ? "SESSION_EXPIRED" : reason == LOCKOUT ? "LOCKOUT" : "null";
    }
}
