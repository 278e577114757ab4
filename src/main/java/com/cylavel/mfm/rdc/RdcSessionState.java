/*
 * Marks which of three stages a session is in: capture, review or complete. The states hold no
 * data and do not override equals, so compare them with instanceof or against their INSTANCE.
 */
package com.cylavel.mfm.rdc;

public abstract class RdcSessionState {

    public static final class CaptureState extends RdcSessionState {
        public static final CaptureState INSTANCE = new CaptureState();
    }

    public static final class ReviewState extends RdcSessionState {
        public static final ReviewState INSTANCE = new ReviewState();
    }

    public static final class CompleteState extends RdcSessionState {
        public static final CompleteState INSTANCE = new CompleteState();
    }
}
