/*
 * Immutable value describing an action button: visibility, enabled flag, an action code, and style
 * and title resource ids. The mask constructor fills defaults for selected arguments. equals,
 * hashCode and toString cover all five fields, with the action code hashed and printed through
 * EnumHashes and ActionNames.
 */
package app.rdc.deposit;

import com.cylavel.ofxclmobile.catholicfcu.R;

import enums.EnumHashes;

import names.ActionNames;

public final class ActionButtonState {
    public final int action;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final int styleResId;
    public final int titleResId;

    public ActionButtonState(boolean isVisible, boolean isEnabled, int action, int styleResId, int titleResId) {
        super();
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.action = action;
        this.styleResId = styleResId;
        this.titleResId = titleResId;
    }

    /**
     * Mask 31 sets all five bits. The result is hidden and disabled, with action 4, the secondary
     * button style and the accounts-button title; the two false arguments are overridden anyway.
     */
    public ActionButtonState() {
        this(false, false, 31);
    }

    /**
     * With the default action, style and title (mask 28).
     */
    public ActionButtonState(boolean isVisible, boolean isEnabled) {
        this(isVisible, isEnabled, 28);
    }

    // Each set bit of mask selects the default value for the matching argument
    public ActionButtonState(boolean isVisible, boolean isEnabled, int mask) {
        // A clear bit keeps the passed flag for isVisible and isEnabled but gives 0 for action,
        // style and title. Example: mask 28 (4+8+16) keeps both flags and takes action 4,
        // RdcConfirmResultSecondaryButtonStyle and confirmResultToAccountsButtonLabel. Mask 3
        // forces both flags false and leaves action, style and title at 0.
        this((mask & 1) != 0 ? false : isVisible,
                (mask & 2) != 0 ? false : isEnabled,
                (mask & 4) != 0 ? 4 : 0,
                (mask & 8) != 0 ? R.style.RdcConfirmResultSecondaryButtonStyle : 0,
                (mask & 16) != 0 ? R.string.confirmResultToAccountsButtonLabel : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionButtonState)) {
            return false;
        }
        // Fields are compared one by one, and the first difference returns false.
        ActionButtonState that = (ActionButtonState) other;
        if (this.isVisible != that.isVisible) {
            return false;
        }
        if (this.isEnabled != that.isEnabled) {
            return false;
        }
        if (this.action != that.action) {
            return false;
        }
        if (this.styleResId != that.styleResId) {
            return false;
        }
        return this.titleResId == that.titleResId;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier fold over the same five fields that equals compares, so equal
        // instances always share a hash.
        int result = this.isVisible ? 1 : 0;
        result = result * 31 + (this.isEnabled ? 1 : 0);
        result = result * 31 + EnumHashes.hash(this.action);
        result = result * 31 + Integer.hashCode(this.styleResId);
        return result * 31 + Integer.hashCode(this.titleResId);
    }

    @Override
    public String toString() {
        return "ActionButtonState(isVisible=" + this.isVisible + ", isEnabled=" + this.isEnabled + ", action=" + ActionNames.name(this.action) + ", styleResId=" + this.styleResId + ", titleResId=" + this.titleResId + ")";
    }
}
