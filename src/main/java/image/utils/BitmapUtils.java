/*
 * Converts and reshapes images. It compresses a bitmap to JPEG bytes, turns an NV21 frame into
 * JPEG bytes, rotates a bitmap about its centre, and scales a bitmap so that neither side exceeds
 * a limit. scaleToFit calls rotate as its last step, and the methods share no state.
 */
package image.utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    public static byte[] toJpegBytes(final Bitmap image, final int quality) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, stream);

        // The input bitmap is recycled here, so callers must not draw or read it after this call.
        image.recycle();

        final byte[] bytes = stream.toByteArray();

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    public static byte[] yuvToJpeg(int w, int h, byte[] data) {
        byte[] imageBytes = null;

        // A null frame returns null before any stream is created.
        if (data == null) {
            return null;
        }

        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            // data must hold NV21 bytes for a w by h frame at full JPEG quality; any exception is
            // printed and the method returns null.
            new YuvImage(data, ImageFormat.NV21, w, h, null)
                    .compressToJpeg(new Rect(0, 0, w, h), 100, os);
            imageBytes = os.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return imageBytes;
    }

    public static Bitmap rotate(final Bitmap image, final int degrees) {
        // Any multiple of 360, including 0 and negative multiples, returns the same bitmap object
        // rather than a copy.
        if (degrees % 360 == 0) {
            return image;
        }

        final Matrix matrix = new Matrix();
        // The pivot uses integer halves, so a width of 5 gives a pivot x of 2.
        matrix.postRotate(degrees, image.getWidth() / 2, image.getHeight() / 2);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
    }

    public static Bitmap scaleToFit(final Bitmap original, final int maxDim, final int rotation) {
        final int width = original.getWidth();
        final int height = original.getHeight();
        final Pair<Integer, Integer> newDimensions;
        // Scaling happens only when a side exceeds maxDim. The longer side becomes maxDim and the
        // other is divided by the same ratio and truncated; a square image takes the else branch.
        // Example: 4000x3000 with maxDim 1000 gives a ratio of 4.0 and a 1000x750 result.
        if (width > maxDim || height > maxDim) {
            final int targetWidth, targetHeight;

            if (width > height) {
                targetWidth = maxDim;
                final double ratio = (double) width / targetWidth;
                targetHeight = (int) (height / ratio);
            } else {
                targetHeight = maxDim;
                final double ratio = (double) height / targetHeight;
                targetWidth = (int) (width / ratio);
            }
            newDimensions = new Pair<>(targetWidth, targetHeight);
        } else {
            newDimensions = new Pair<>(width, height);
        }

        final int newWidth = newDimensions.first;
        final int newHeight = newDimensions.second;

        final Bitmap useThis;
        // createScaledBitmap runs only when the size changes; otherwise the original object goes
        // straight to rotate, and it is never recycled here.
        if (original.getWidth() != newWidth || original.getHeight() != newHeight) {
            useThis = Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
        } else {
            useThis = original;
        }

        // Rotation follows scaling, so maxDim bounds the sides as they were before the turn.
        return rotate(useThis, rotation);
    }
}
