package app.elrerel.capture;

/**
 * Thrown by MibiSession.buildJson when the report lacks required fields.
 */
public final class MibiException extends Exception {
    public MibiException(String message) {
        super(message);
    }
}
