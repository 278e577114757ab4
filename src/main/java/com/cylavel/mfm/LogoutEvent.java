/*
 * Models the session's logout signal: Logout carries an int-coded reason, and NoLogout is one
 * shared instance for the case with no logout.
 */
package com.cylavel.mfm;

import r.ChoiceUtils;

import app.di.LogoutReasonUtils;

public abstract class LogoutEvent {

	public static final class Logout extends LogoutEvent {
		public final int logoutReason;

		public Logout(int logoutReason) {
			super();
			ChoiceUtils.checkNotNull(logoutReason, "logoutReason");
			this.logoutReason = logoutReason;
		}

		@Override
		public final boolean equals(Object other) {
			if (this == other) {
				return true;
			} else if (!(other instanceof Logout)) {
				return false;
			} else {
				// Equality and hash depend on the reason alone, so two Logout events with the same
				// reason are interchangeable.
				return logoutReason == ((Logout) other).logoutReason;
			}
		}

		@Override
		public final int hashCode() {
			return ChoiceUtils.ordinal(logoutReason);
		}

		@Override
		public final String toString() {
			StringBuilder sb = new StringBuilder("Logout(logoutReason=");
			// The reason is printed by its name rather than its int code.
			sb.append(LogoutReasonUtils.nameOf(logoutReason));
			sb.append(")");
			return sb.toString();
		}
	}

	public static final class NoLogout extends LogoutEvent {
		public static final NoLogout instance = new NoLogout();
	}
}
