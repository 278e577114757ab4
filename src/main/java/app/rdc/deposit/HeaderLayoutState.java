/*
 * Immutable value of three header resource ids: title, amount color and background color. equals,
 * hashCode and toString all cover the three.
 */
package app.rdc.deposit;

public final class HeaderLayoutState {
    public final int amountColorResId;
    public final int backgroundColorResId;
    public final int titleResId;

    public HeaderLayoutState(int titleResId, int amountColorResId, int backgroundColorResId) {
        super();
        this.titleResId = titleResId;
        this.amountColorResId = amountColorResId;
        this.backgroundColorResId = backgroundColorResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderLayoutState)) {
            return false;
        }
        HeaderLayoutState that = (HeaderLayoutState) other;
        // Equal only when all three ids match; an object of another type, or null, is never equal.
        if (this.titleResId != that.titleResId) {
            return false;
        }
        if (this.amountColorResId != that.amountColorResId) {
            return false;
        }
        return this.backgroundColorResId == that.backgroundColorResId ? true : false;
    }

    @Override
    public int hashCode() {
        // Computes ((title*31)+amountColor)*31+background, because Integer.hashCode returns the
        // int itself. Example: ids 1, 2 and 3 give (31+2)*31+3 = 1026.
        return ((Integer.hashCode(this.titleResId) * 31) + Integer.hashCode(this.amountColorResId)) * 31 + Integer.hashCode(this.backgroundColorResId);
    }

    @Override
    public String toString() {
        return "HeaderLayoutState(titleResId=" + this.titleResId + ", amountColorResId=" + this.amountColorResId + ", backgroundColorResId=" + this.backgroundColorResId + ")";
    }
}
