/*
 * Models whether checks are attached to a deposit batch and, if so, how many there are and what
 * stage the batch is in. NoChecks and the four BatchState stages are stateless singletons.
 * ChecksAttached carries data and defines value equality, so two snapshots with the same count and
 * stage compare equal.
 */
package com.cylavel.mfm.rdc_multicheck.presentation.view_model;

import java.util.Objects;

public abstract class CheckListState {
    public static final class NoChecks extends CheckListState {
        public static final CheckListState.NoChecks INSTANCE = new CheckListState.NoChecks();
    }

    public static final class ChecksAttached extends CheckListState {
        /**
         * The count is stored as given, with no check for zero or negative values.
         */
        public final int count;
        public final CheckListState.BatchState batchState;

        public ChecksAttached(int count, CheckListState.BatchState batchState) {
            this.count = count;
            this.batchState = batchState;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CheckListState.ChecksAttached)) {
                return false;
            }
            CheckListState.ChecksAttached other = (CheckListState.ChecksAttached) o;
            if (count != other.count) {
                return false;
            }
            // Objects.equals also treats two null batch states as equal.
            return Objects.equals(batchState, other.batchState);
        }

        @Override
        public final int hashCode() {
            // Computes 31 * count plus the stage's hash; for example, count 2 gives 62 plus the
            // hash of batchState.
            int result = Integer.hashCode(count) * 31;
            return batchState.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "ChecksAttached(count=" + count + ", batchState=" + batchState + ")";
        }
    }

    /**
     * The stages do not override equals, so they match only by identity, and code comparing them
     * should use the INSTANCE objects.
     */
    public abstract static class BatchState {
        public static final class NotStarted extends BatchState {
            public static final BatchState.NotStarted INSTANCE = new BatchState.NotStarted();
        }

        public static final class NoValidChecks extends BatchState {
            public static final BatchState.NoValidChecks INSTANCE = new BatchState.NoValidChecks();
        }

        public static final class Pending extends BatchState {
            public static final BatchState.Pending INSTANCE = new BatchState.Pending();
        }

        public static final class InProgress extends BatchState {
            public static final BatchState.InProgress INSTANCE = new BatchState.InProgress();
        }
    }
}
