package deposit;

/** What a deposit item's page asks of the deposit screen. */
public interface DepositScreen {
    /** Opens the camera for the selected item's front or back. */
    void showCamera(boolean isFront, boolean autoMode);

    void openRegistration();
}
