package camera.preview;

/**
 * A view that shows a CameraController's preview (the PreviewView).
 */
public interface CameraPreview {
}
