/*
 * A Runnable that asks the preview's camera to autofocus again, reporting to the preview's own
 * focus callback; any exception is printed and swallowed.
 */
package app.camera;

import com.alvetec.rdcframework.views.CameraPreview;

public final class CameraAutoFocusRetryTask implements Runnable {
    public final CameraPreview preview;

    public CameraAutoFocusRetryTask(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    @Override
    public final void run() {
        try {
            this.preview.camera.autoFocus(this.preview.autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
