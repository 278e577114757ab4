package app.login.usecase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents various possible errors that can occur.
 */
public abstract class AuthFailure {

    /**
     * This signals a client error.
     */
    public static final class ClientError extends AuthFailure {
        /**
         * The message supplied with the error.
         */
        public final String message;
        /**
         * message is stored as given; hashCode below requires it to be non-null.
         */
        public ClientError(String message) {
            this.message = message;
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ClientError)) return false;
            final ClientError that = (ClientError)o;
            if (!Intrinsics.areEqual(message, that.message)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return message.hashCode();
        }
        @Override
        public String toString() {
            return "ClientError(message=" + message + ')';
        }
    }

    /**
     * This signals that a request operation was cancelled.
     */
    public static final class CancelledError extends AuthFailure {
        /**
         * Declares no equals, so failures compare by identity; always use this shared instance.
         */
        public static final CancelledError instance = new CancelledError();
    }

    /**
     * This signals that a timeout occurred in the overall operation.
     */
    public static final class TimeoutError extends AuthFailure {
        /**
         * Identity equality only; use this instance so comparisons match.
         */
        public static final TimeoutError instance = new TimeoutError();
    }

    /**
     * This signals that the user is locked out.
     */
    public static final class UserLockout extends AuthFailure {
        /**
         * The message supplied with the error.
         */
        public final String message;
        /**
         * message is stored as given; hashCode below requires it to be non-null.
         */
        public UserLockout(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UserLockout)) return false;
            final UserLockout that = (UserLockout)o;
            if (!Intrinsics.areEqual(message, that.message)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return message.hashCode();
        }
        @Override
        public String toString() {
            return "UserLockout(message=" + message + ')';
        }
    }

    /**
     * This signals that otp validation failed.
     */
    public static final class OtpValidationError extends AuthFailure {
        /**
         * The message supplied with the error.
         */
        public final String message;
        /**
         * message is stored as given; hashCode below requires it to be non-null.
         */
        public OtpValidationError(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OtpValidationError)) return false;
            final OtpValidationError that = (OtpValidationError)o;
            if (!Intrinsics.areEqual(message, that.message)) return false;
            return true;
        }
        @Override
        public int hashCode() {
            return message.hashCode();
        }
        @Override
        public String toString() {
            return "OtpValidationError(message=" + message + ')';
        }
    }

    /**
     * This signals that a disabled user was encountered.
     */
    public static final class DisabledError extends AuthFailure {
        /**
         * Identity equality only; use this instance so comparisons match.
         */
        public static final DisabledError instance = new DisabledError();
    }

    /**
     * This signals an expiry error.
     */
    public static final class ExpiredError extends AuthFailure {
        /**
         * Identity equality only; use this instance so comparisons match.
         */
        public static final ExpiredError instance = new ExpiredError();
    }

    /**
     * This may signal that the user tried an invalid username, password, or both.
     */
    public static final class InvalidLogin extends AuthFailure {

        /**
         * True if the login was attempted via biometrics
         */
        public final boolean isBiometricLogin;

        public InvalidLogin(boolean isBiometricLogin) {
            this.isBiometricLogin = isBiometricLogin;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof InvalidLogin)) return false;
            final InvalidLogin that = (InvalidLogin)o;
            if (isBiometricLogin != that.isBiometricLogin) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Returns 1 or 0, consistent with equals comparing only the flag.
            return (isBiometricLogin ? 1 : 0);
        }

        @Override
        public String toString() {
            return "InvalidLogin(isBiometricLogin=" + isBiometricLogin + ')';
        }
    }

    /**
     * This signals that an unknown error has occurred.
     */
    public static final class UnknownError extends AuthFailure {
        /**
         * Identity equality only; use this instance so comparisons match.
         */
        public static final UnknownError instance = new UnknownError();
    }
}
