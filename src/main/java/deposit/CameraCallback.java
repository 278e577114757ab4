package deposit;

/** What the camera preview tells its screen: a picture was taken, or focusing failed. */
public interface CameraCallback {
    void processCapture();

    void onFocusFailed();
}
