package image.utils;

import android.graphics.Bitmap;

/**
 * NV21 (YUV) support.
 *
 * @see #toYuv420(Bitmap)  
 */
public final class YuvConverter {
    /**
     * Output is NV21: w*h luma bytes, then 2*ceil(w/2)*ceil(h/2) bytes of interleaved V and U. A 4x2 bitmap yields
     * 12 bytes.
     */
    public static byte[] toYuv420(Bitmap bitmap) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        // Get the argb data from the bitmap
        final int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        final byte[] yuv = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        int yIndex = 0;
        int uvIndex = w * h;

        int R, G, B, y, u, v;
        int index = 0;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Alpha is dropped; only the colour channels feed the conversion.
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                u = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                v = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                yuv[yIndex++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));
                // V is written before U, as NV21 orders them.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));
                    yuv[uvIndex++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }

                index++;
            }
        }

        return yuv;
    }
}
