/*
 * Lists the states this presentation layer can be in: loading, idle, empty, checks ready, success,
 * error, done, retry and cancelled. All but ChecksReadyState are data-free singletons compared by
 * identity. ChecksReadyState carries a localId and has value equality on it. The base toString
 * prints the simple class name, so a singleton logs as, for example, "LoadingState", while
 * ChecksReadyState overrides it.
 */
package com.cylavel.mfm.rdc.presentation;

import kotlin.jvm.internal.Intrinsics;

public abstract class RdcPresentationState {

    public static final class LoadingState extends RdcPresentationState {
        public static final LoadingState INSTANCE = new LoadingState();
    }

    public static final class IdleState extends RdcPresentationState {
        public static final IdleState INSTANCE = new IdleState();
    }

    public static final class EmptyState extends RdcPresentationState {
        public static final EmptyState INSTANCE = new EmptyState();
    }

    public static final class ChecksReadyState extends RdcPresentationState {

        /**
         * localId is the only field, and it drives equals, hashCode and toString; two
         * ChecksReadyState objects with the same id are interchangeable.
         */
        public ChecksReadyState(String localId) {
            this.localId = localId;
        }

        public String toString() {
            return "ChecksReady(localId=" + this.localId + ')';
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ChecksReadyState)) return false;
            ChecksReadyState that = (ChecksReadyState) other;
            // Intrinsics.areEqual compares with equals and treats two nulls as equal, so ids are
            // compared by value, not by reference.
            return Intrinsics.areEqual(this.localId, that.localId);
        }

        public int hashCode() {
            return localId.hashCode();
        }

        public final String localId;
    }

    public static final class SuccessState extends RdcPresentationState {
        public static final SuccessState INSTANCE = new SuccessState();
    }

    public static final class ErrorState extends RdcPresentationState {
        public static final ErrorState INSTANCE = new ErrorState();
    }

    public static final class DoneState extends RdcPresentationState {
        public static final DoneState INSTANCE = new DoneState();
    }

    public static final class RetryState extends RdcPresentationState {
        public static final RetryState INSTANCE = new RetryState();
    }

    public static final class CancelledState extends RdcPresentationState {
        public static final CancelledState INSTANCE = new CancelledState();
    }

    /**
     * getSimpleName drops the outer class name, so a nested state prints as, e.g., "DoneState"
     * without the RdcPresentationState prefix.
     */
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
