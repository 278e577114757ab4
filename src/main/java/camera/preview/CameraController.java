/*
 * Declares what a camera source offers: applying session options, exchanging parameters, attaching
 * a preview surface and frame callback, starting, looping and stopping preview, taking snapshots
 * and releasing.
 */
package camera.preview;

import android.view.SurfaceHolder;

import java.io.IOException;

public interface CameraController {

  void applyOptions(CameraSession session);
  void cancelScheduled();
  void release();

  void setCallback(PreviewView callback);
  void setPreviewDisplay(SurfaceHolder holder) throws IOException;
  void setOrientation(int degrees);

  int getCameraId();
  void setParameters(CameraParameters parameters);
  CameraParameters getParameters();
  boolean isReady();
  void takeSnapshot(PreviewView previewView);

  CameraOptions getOptions();
  void start() throws Exception;
  void startPreviewLoop();
  void stop();
}
