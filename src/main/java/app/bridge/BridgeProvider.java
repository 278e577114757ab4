package app.bridge;

/**
 * Supplies the {@link Bridge} to use.
 */
public interface BridgeProvider {
    /**
     * Returns the Bridge in use; StubBridge is one implementation, and it always throws.
     */
    Bridge getBridge();
}
