/*
 * Immutable value of six resource ids for a header and its dialog: dialog title, header title,
 * background color, icon, icon tint and amount color. equals, hashCode and toString each cover all
 * six, in the order of the constructor parameters.
 */
package app.rdc.deposit;

public final class HeaderState {
    public final int amountColorRes;
    public final int backgroundColorRes;
    public final int dialogTitleRes;
    public final int headerTitleRes;
    public final int iconRes;
    public final int iconTintRes;

    /**
     * All six parameters are int, so swapped arguments compile without error and only show up as
     * the wrong resources.
     */
    public HeaderState(int dialogTitleRes, int headerTitleRes, int backgroundColorRes, int iconRes, int iconTintRes, int amountColorRes) {
        super();
        this.dialogTitleRes = dialogTitleRes;
        this.headerTitleRes = headerTitleRes;
        this.backgroundColorRes = backgroundColorRes;
        this.iconRes = iconRes;
        this.iconTintRes = iconTintRes;
        this.amountColorRes = amountColorRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderState)) {
            return false;
        }
        HeaderState that = (HeaderState) other;
        // Compared field by field; the first mismatch returns false, and a non-HeaderState
        // argument or null is never equal.
        if (this.dialogTitleRes != that.dialogTitleRes) {
            return false;
        }
        if (this.headerTitleRes != that.headerTitleRes) {
            return false;
        }
        if (this.backgroundColorRes != that.backgroundColorRes) {
            return false;
        }
        if (this.iconRes != that.iconRes) {
            return false;
        }
        if (this.iconTintRes != that.iconTintRes) {
            return false;
        }
        return this.amountColorRes == that.amountColorRes ? true : false;
    }

    @Override
    public int hashCode() {
        // Folds the six ids with multiplier 31, so equal instances always share a hash. Int
        // overflow wraps silently, which does no harm to hashing.
        int result = Integer.hashCode(this.dialogTitleRes);
        result = result * 31 + Integer.hashCode(this.headerTitleRes);
        result = result * 31 + Integer.hashCode(this.backgroundColorRes);
        result = result * 31 + Integer.hashCode(this.iconRes);
        result = result * 31 + Integer.hashCode(this.iconTintRes);
        return result * 31 + Integer.hashCode(this.amountColorRes);
    }

    @Override
    public String toString() {
        return "HeaderState(dialogTitleRes=" + this.dialogTitleRes + ", headerTitleRes=" + this.headerTitleRes + ", backgroundColorRes=" + this.backgroundColorRes + ", iconRes=" + this.iconRes + ", iconTintRes=" + this.iconTintRes + ", amountColorRes=" + this.amountColorRes + ")";
    }
}
