/*
 * STUB (stand-in): the native TIFF decoder that app.text.TiffConverter calls, which no registry
 * serves. Called members only: open a TIFF file, read its first image's pixels (ARGB, row by row),
 * width and height, close. Like the native library it holds one open image at a time. It reads
 * uncompressed images (either byte order, in strips) of 8-bit grey, RGB or RGBA samples or of
 * 1-bit black and white; other images fail to open.
 */
package com.tiffdecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class TiffDecoder {
    private static int[] pixels;
    private static int width;
    private static int height;

    private TiffDecoder() {
    }

    /** Decodes the TIFF file at path; returns 0, or throws when it can't be read. */
    public static synchronized int nativeTiffOpen(String path) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
        if (in.remaining() < 8) throw new IOException("Not a TIFF file: " + path);
        in.order(in.get(0) == 'M' ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        if (in.getShort(2) != 42) throw new IOException("Not a TIFF file: " + path);
        int ifd = in.getInt(4);
        int w = 0, h = 0, bits = 1, compression = 1, photometric = 0, samples = 1, rowsPerStrip = Integer.MAX_VALUE;
        int[] offsets = null;
        for (int i = 0, count = in.getShort(ifd) & 0xFFFF; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            int tag = in.getShort(entry) & 0xFFFF;
            int type = in.getShort(entry + 2) & 0xFFFF;
            int n = in.getInt(entry + 4);
            int size = type == 3 ? 2 : 4;
            int at = n * size <= 4 ? entry + 8 : in.getInt(entry + 8);
            int value = type == 3 ? in.getShort(at) & 0xFFFF : in.getInt(at);
            switch (tag) {
                case 256: w = value; break;
                case 257: h = value; break;
                case 258: bits = value; break;
                case 259: compression = value; break;
                case 262: photometric = value; break;
                case 277: samples = value; break;
                case 278: rowsPerStrip = value; break;
                case 273:
                    offsets = new int[n];
                    for (int k = 0; k < n; k++) offsets[k] = type == 3 ? in.getShort(at + 2 * k) & 0xFFFF : in.getInt(at + 4 * k);
                    break;
                default:
            }
        }
        if (w <= 0 || h <= 0 || offsets == null || compression != 1 || !(bits == 8 || bits == 1 && samples == 1)) {
            throw new IOException("Unsupported TIFF image (compression " + compression + ", " + bits + " bits): " + path);
        }
        int[] argb = new int[w * h];
        int rowBytes = bits == 1 ? (w + 7) / 8 : w * samples;
        for (int y = 0; y < h; y++) {
            int strip = y / Math.min(rowsPerStrip, h);
            int row = offsets[strip] + (y - strip * Math.min(rowsPerStrip, h)) * rowBytes;
            for (int x = 0; x < w; x++) {
                int r, g, b, a = 255;
                if (bits == 1) {
                    int bit = (in.get(row + x / 8) >> (7 - x % 8)) & 1;
                    r = g = b = (bit == 1) == (photometric == 1) ? 255 : 0;
                } else if (samples < 3) {
                    int grey = in.get(row + x * samples) & 0xFF;
                    r = g = b = photometric == 0 ? 255 - grey : grey;
                } else {
                    int p = row + x * samples;
                    r = in.get(p) & 0xFF;
                    g = in.get(p + 1) & 0xFF;
                    b = in.get(p + 2) & 0xFF;
                    if (samples > 3) a = in.get(p + 3) & 0xFF;
                }
                argb[y * w + x] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        pixels = argb;
        width = w;
        height = h;
        return 0;
    }

    public static synchronized int[] nativeTiffGetBytes() {
        return pixels;
    }

    public static synchronized int nativeTiffGetWidth() {
        return width;
    }

    public static synchronized int nativeTiffGetHeight() {
        return height;
    }

    public static synchronized void nativeTiffClose() {
        pixels = null;
        width = 0;
        height = 0;
    }
}
