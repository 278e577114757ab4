/*
 * A Runnable that starts an autofocus on the preview's camera with the preview's callback; any
 * exception from the call is printed and not rethrown to whoever runs the task.
 */
package app.camera;

import com.alvetec.rdcframework.views.CameraPreview;

public final class CameraAutoFocusTask implements Runnable {
    public final CameraPreview preview;

    public CameraAutoFocusTask(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    @Override
    public final void run() {
        try {
            CameraPreview cameraPreview = this.preview;
            cameraPreview.camera.autoFocus(cameraPreview.autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
