/*
 * STUB (stand-in): a type of the MiSnap capture SDK, which no registry serves, under the name the
 * app's camera.preview.PreviewView uses for it: a handler of the preview's frames and of the
 * manually captured picture.
 */
package com.miteksystems.misnap;

public interface c_2 {
    void handlePreviewFrame(byte[] frame, int width, int height, int format, int displayRotation, int deviceOrientation);

    void handleManuallyCapturedFrame(byte[] jpeg, int width, int height, int displayRotation, int deviceOrientation);
}
