/*
 * STUB (stand-in): the native TIFF decoder that app.text.TiffConverter calls, which no registry
 * serves. Called members only: open a TIFF file, read its first image's pixels (ARGB, row by row),
 * width and height, close. The decoding is handed to the JDK's own TIFF reader (javax.imageio).
 * Like the native library it holds one open image at a time.
 */
package com.tiffdecoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class TiffDecoder {
    private static BufferedImage image;

    private TiffDecoder() {
    }

    /** Decodes the TIFF file at path; returns 0, or throws when it is no readable image. */
    public static synchronized int nativeTiffOpen(String path) throws IOException {
        image = ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("Not a readable TIFF image: " + path);
        }
        return 0;
    }

    public static synchronized int[] nativeTiffGetBytes() {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    public static synchronized int nativeTiffGetWidth() {
        return image.getWidth();
    }

    public static synchronized int nativeTiffGetHeight() {
        return image.getHeight();
    }

    public static synchronized void nativeTiffClose() {
        image = null;
    }
}
