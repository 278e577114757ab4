/*
 * Failure-side results of an auth flow operation. Error wraps an AuthFailure and compares by that
 * failure's equals, so two Errors around equal failures match.
 */
package app.login.usecase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the outcome of a typical auth flow operation.
 */
public abstract class AuthResult {

    public static final class Error extends AuthResult {
        public final AuthFailure error;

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
            return error.hashCode();
        }

        @Override
        public String toString() {
            return "Error(error=" + error + ')';
        }
    }

    /**
     * It has no fields and no equals override, so it is compared by identity with instance. A
     * separately constructed CancelledResult would not equal instance.
     */
    public static final class CancelledResult extends AuthResult {
        public static final CancelledResult instance = new CancelledResult();
    }
}
