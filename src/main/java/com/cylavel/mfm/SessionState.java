/*
 * Lists the three session states. Only LoggedIn carries data, a flag for whether a call is in
 * progress; Initial and LoggedOut are single shared instances compared by identity.
 */
package com.cylavel.mfm;

public abstract class SessionState {

	public static final class Initial extends SessionState {
		public static final Initial instance = new Initial();
	}

	public static final class LoggedIn extends SessionState {
		public final boolean callInProgress;

		public LoggedIn(boolean callInProgress) {
			this.callInProgress = callInProgress;
		}

		@Override
		public final boolean equals(Object other) {
			if (this == other) {
				return true;
			} else if (!(other instanceof LoggedIn)) {
				return false;
			} else {
				return callInProgress == ((LoggedIn) other).callInProgress;
			}
		}

		@Override
		public final int hashCode() {
			// The hash is 1 when a call is in progress and 0 otherwise, which agrees with equals
			// comparing only that flag.
			int i = 1;
			boolean z = callInProgress;
			if (!z) {
				i = z ? 1 : 0;
			}
			return i;
		}

		@Override
		public final String toString() {
			return new StringBuilder("LoggedIn(callInProgress=").append(callInProgress).append(')').toString();
		}
	}

	public static final class LoggedOut extends SessionState {
		public static final LoggedOut instance = new LoggedOut();
	}
}
