package app.login.usecase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the result of an authentication request step.
 */
public abstract class AuthOutcome {

    /**
     * Represents evidence that a request step was successful.
     */
    public static final class Success extends AuthOutcome {

        /**
         * When success has occurred, this specifies what task should happen next.
         */
        public final AuthStep step;

        /**
         * step is stored as given; hashCode dereferences it, so it must be non-null when hashed.
         */
        public Success(AuthStep step) {
            this.step = step;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Success)) return false;
            final Success that = (Success)o;
            if (!Intrinsics.areEqual(step, that.step)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return step.hashCode();
        }

        @Override
        public String toString() {
            return "Success(step=" + step + ')';
        }
    }

    /**
     * Represents a failed request step.
     */
    public static final class Error extends AuthOutcome {
        /**
         * The error that revealed the failure.
         */
        public final AuthFailure error;

        /**
         * Inside AuthOutcome the name Error refers to this class rather than java.lang.Error;
         * outside, write AuthOutcome.Error.
         */
        public Error(AuthFailure error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Error)) return false;
            final Error that = (Error)o;
            if (!Intrinsics.areEqual(error, that.error)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // error must be non-null for hashing.
            return error.hashCode();
        }

        @Override
        public String toString() {
            return "Error(error=" + error + ')';
        }
    }
}
