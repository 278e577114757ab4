/*
 * Models a message that is either shown, with a style resource and text, or hidden. Both variants
 * answer the same two getters. The hidden singleton answers -1 and null, so callers can read the
 * getters without checking the subtype but must handle those values.
 */
package com.cylavel.mfm.rdc.presentation.view_model;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageState {

    public abstract int getStyleResId();

    public abstract String getMessage();

    public static final class VisibleMessageState extends MessageState {

        public VisibleMessageState(int styleResId, String message) {
            this.styleResId = styleResId;
            this.message = message;
        }

        @Override
        public int getStyleResId() {
            return this.styleResId;
        }

        @Override
        public String getMessage() {
            return this.message;
        }

        @Override
        public String toString() {
            return "Visible(styleResId=" + this.styleResId + ", message=" + this.message + ')';
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof VisibleMessageState)) return false;
            VisibleMessageState that = (VisibleMessageState) other;
            if (this.styleResId != that.styleResId) return false;
            return Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            // For styleResId 5 and a null message the hash is 5*31 + 0 = 155; a null message is
            // allowed here and in equals.
            int result = Integer.hashCode(this.styleResId);
            result *= 31;
            return result + (this.message == null ? 0 : this.message.hashCode());
        }

        public final int styleResId;
        public final String message;
    }

    /**
     * Does not override equals, so it is equal only to itself; use INSTANCE or instanceof.
     */
    public static final class HiddenMessageState extends MessageState {
        public static final HiddenMessageState INSTANCE = new HiddenMessageState();
        public static final int NO_STYLE_RES_ID = -1;

        @Override
        public int getStyleResId() {
            return NO_STYLE_RES_ID;
        }

        @Override
        public String getMessage() {
            return null;
        }
    }
}
