/*
 * STUB (stand-in): the MiSnap capture SDK's native frame analysis, which no registry serves,
 * written in Java (nothing native to load, so didLoad is true). Analyze measures a frame's pixels:
 * the document is the region brighter than the frame's Otsu threshold (its bounding box gives the
 * corners, fill, padding and area; its top edge the skew; a box standing the other way than the
 * side asks for is turned 90 degrees); brightness is the mean luminance, contrast its spread,
 * sharpness the steepest 1% of the document's edges, glare its saturated pixels, the background's
 * solidity the spread outside the document, and the MICR confidence the ink in the document's
 * bottom sixth. It reads no characters (no OCR document).
 */
package com.miteksystems.misnap.natives;

import com.miteksystems.misnap.analyzer.ScienceIqaResults;

public final class MiSnapScience {
    public static boolean didLoad = true;

    /**
     * @param format 5: RGBA, 4 bytes a pixel; any other: YUV (NV21), its first width*height bytes
     *               the luminance
     * @param side   1 and 3 portrait, others landscape
     */
    public void Analyze(byte[] frame, int width, int height, int format, int captureType, int geo, int side,
                        ScienceIqaResults r) {
        final int n = width * height;
        final int[] y = new int[n];
        for (int i = 0; i < n; i++) {
            y[i] = format == 5
                    ? ((frame[4 * i] & 0xff) * 299 + (frame[4 * i + 1] & 0xff) * 587 + (frame[4 * i + 2] & 0xff) * 114) / 1000
                    : frame[i] & 0xff;
        }
        final int[] histogram = new int[256];
        long sum = 0;
        for (int v : y) {
            histogram[v]++;
            sum += v;
        }
        final double mean = (double) sum / n;
        r.brightness = (int) (mean * 1000 / 255);
        r.contrastConfidence = Math.min(1000, (int) (spread(y, 0, 0, width - 1, height - 1, width, false) * 1000 / 128));

        final int threshold = otsu(histogram, n);
        // the document's columns and rows: those with over a tenth of their pixels bright
        final int[] columns = new int[width];
        final int[] rows = new int[height];
        int bright = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                if (y[j * width + i] > threshold) {
                    columns[i]++;
                    rows[j]++;
                    bright++;
                }
            }
        }
        final int left = first(columns, height / 10, false), right = first(columns, height / 10, true);
        final int top = first(rows, width / 10, false), bottom = first(rows, width / 10, true);
        if (left < 0 || top < 0 || bright == n) {
            // no region stands out from the rest of the frame
            r.fourCornerConfidence = -1;
            return;
        }
        final int boxWidth = right - left + 1, boxHeight = bottom - top + 1;
        int inBox = 0, saturated = 0, ink = 0, gx0 = width, gy0 = height, gx1 = -1, gy1 = -1;
        final int[] edges = new int[256];
        final int inkTop = bottom - boxHeight / 6;
        for (int j = top; j <= bottom; j++) {
            for (int i = left; i <= right; i++) {
                final int v = y[j * width + i];
                if (v > threshold) inBox++;
                if (v >= 250) {
                    saturated++;
                    gx0 = Math.min(gx0, i); gy0 = Math.min(gy0, j); gx1 = Math.max(gx1, i); gy1 = Math.max(gy1, j);
                }
                if (j >= inkTop && v <= threshold / 2) ink++;
                if (i < right) edges[Math.abs(v - y[j * width + i + 1])]++;
                if (j < bottom) edges[Math.abs(v - y[(j + 1) * width + i])]++;
            }
        }
        final int area = boxWidth * boxHeight;
        r.fourCorners = new int[][]{{left, top}, {right, top}, {right, bottom}, {left, bottom}};
        r.fourCornerConfidence = (int) ((long) inBox * 1000 / area);
        r.horizontalFill = boxWidth * 1000 / width;
        r.areaRatio = (int) ((long) area * 1000 / n);
        r.padding = Math.min(Math.min(left, width - 1 - right) * 1000 / width, Math.min(top, height - 1 - bottom) * 1000 / height);
        r.skewAngle = skew(y, width, threshold, left + boxWidth / 4, right - boxWidth / 4, top, bottom);
        r.rotationAngle = (boxHeight > boxWidth) != (side == 1 || side == 3) ? 900 : 0;
        r.sharpness = Math.min(1000, topMean(edges, Math.max(1, (2 * area) / 100)) * 1000 / 128);
        r.noGlareConfidence = 1000 - (int) Math.min(1000, (long) saturated * 10000 / area);
        r.glareBox = saturated == 0 ? new int[2][2] : new int[][]{{gx0, gy0}, {gx1, gy1}};
        r.solidBackgroundConfidence = area == n ? 1000
                : 1000 - Math.min(1000, (int) (spread(y, left, top, right, bottom, width, true) * 1000 / 64));
        r.micrConfidence = (int) Math.min(1000, (long) ink * 20000 / Math.max(1, boxWidth * (bottom - inkTop + 1)));
        r.documentOcr = null;
    }

    /** The threshold that best splits the histogram into two classes (Otsu's method). */
    static int otsu(int[] histogram, int n) {
        long total = 0;
        for (int v = 0; v < 256; v++) total += (long) v * histogram[v];
        long below = 0, belowSum = 0;
        double best = -1;
        int threshold = 0;
        for (int t = 0; t < 256; t++) {
            below += histogram[t];
            belowSum += (long) t * histogram[t];
            final long above = n - below;
            if (below == 0 || above == 0) continue;
            final double m0 = (double) belowSum / below, m1 = (double) (total - belowSum) / above;
            final double between = (double) below * above * (m0 - m1) * (m0 - m1);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    /** The first (or last) index whose count is over min, -1 when none is. */
    static int first(int[] counts, int min, boolean last) {
        for (int k = 0; k < counts.length; k++) {
            final int i = last ? counts.length - 1 - k : k;
            if (counts[i] > min) return i;
        }
        return -1;
    }

    /** The standard deviation of the luminance inside the box, or outside it. */
    static double spread(int[] y, int left, int top, int right, int bottom, int width, boolean outside) {
        double sum = 0, squares = 0;
        long count = 0;
        for (int p = 0; p < y.length; p++) {
            final int i = p % width, j = p / width;
            final boolean in = i >= left && i <= right && j >= top && j <= bottom;
            if (in == outside) continue;
            sum += y[p];
            squares += (double) y[p] * y[p];
            count++;
        }
        if (count == 0) return 0;
        final double mean = sum / count;
        return Math.sqrt(Math.max(0, squares / count - mean * mean));
    }

    /** The mean of the largest `count` values of a histogram of 0..255. */
    static int topMean(int[] histogram, int count) {
        long taken = 0, sum = 0;
        for (int v = 255; v >= 0 && taken < count; v--) {
            final long take = Math.min(histogram[v], count - taken);
            taken += take;
            sum += take * v;
        }
        return taken == 0 ? 0 : (int) (sum / taken);
    }

    /** The angle of the document's top edge between columns x0 and x1, in tenths of a degree. */
    static int skew(int[] y, int width, int threshold, int x0, int x1, int top, int bottom) {
        if (x1 <= x0) return 0;
        return (int) Math.round(Math.abs(Math.toDegrees(Math.atan2(
                edgeRow(y, width, threshold, x1, top, bottom) - edgeRow(y, width, threshold, x0, top, bottom), x1 - x0))) * 10);
    }

    static int edgeRow(int[] y, int width, int threshold, int x, int top, int bottom) {
        for (int j = top; j <= bottom; j++) {
            if (y[j * width + x] > threshold) return j;
        }
        return bottom;
    }
}
