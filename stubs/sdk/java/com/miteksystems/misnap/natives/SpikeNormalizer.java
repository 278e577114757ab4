/*
 * STUB (stand-in): the MiSnap capture SDK's spike filter, which no registry serves. A value is a
 * spike when it lies further than the threshold from the mean of the last `window` values seen
 * (a single frame that jumps away from the frames before it); the first frame is none.
 */
package com.miteksystems.misnap.natives;

import java.util.ArrayDeque;

public final class SpikeNormalizer {
    private final int threshold;
    private final int window;
    private final ArrayDeque<Integer> recent = new ArrayDeque<>();

    public SpikeNormalizer(int threshold, int window) {
        this.threshold = threshold;
        this.window = Math.max(1, window);
    }

    public boolean isSpike(int value) {
        boolean spike = false;
        if (!recent.isEmpty()) {
            long sum = 0;
            for (int v : recent) {
                sum += v;
            }
            spike = Math.abs(value - sum / recent.size()) > threshold;
        }
        recent.addLast(value);
        if (recent.size() > window) {
            recent.removeFirst();
        }
        return spike;
    }
}
