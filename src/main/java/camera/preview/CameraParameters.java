package camera.preview;

import java.util.List;

/**
 * The settings a CameraController offers and takes: the sizes and modes it supports, and the
 * chosen preview size (the first one offered), formats and flash mode.
 */
public final class CameraParameters {
    public final List<CameraSize> previewSizes;
    public final List<CameraSize> pictureSizes;
    public final List<String> flashModes;
    public final List<String> focusModes;

    public CameraSize previewSize;
    public int previewFormat;
    public int pictureFormat;
    public String flashMode;

    public CameraParameters(List<CameraSize> previewSizes, List<CameraSize> pictureSizes,
                            List<String> flashModes, List<String> focusModes) {
        this.previewSizes = previewSizes;
        this.pictureSizes = pictureSizes;
        this.flashModes = flashModes;
        this.focusModes = focusModes;
        previewSize = previewSizes.isEmpty() ? null : previewSizes.get(0);
    }
}
