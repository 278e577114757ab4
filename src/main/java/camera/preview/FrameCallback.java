package camera.preview;

/**
 * What a CameraController hands its frames to (the PreviewView).
 */
public interface FrameCallback {
}
