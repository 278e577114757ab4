/*
 * Value pair of a required title and an optional amount, with equality, hashing and text all built
 * from both fields.
 */
package app.braravio.ui;

import accountdetails.TextUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class BraraVioAccount {

    public final String title;
    public final String amount;

    public BraraVioAccount(String title, String amount) {
        // A null title throws here; amount is not checked and may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BraraVioAccount)) {
            return false;
        } else {
            BraraVioAccount thatBraraVioAccount = (BraraVioAccount) other;
            if (!Intrinsics.areEqual(this.title, thatBraraVioAccount.title)) {
                return false;
            } else return Intrinsics.areEqual(this.amount, thatBraraVioAccount.amount);
        }
    }

    @Override
    public final int hashCode() {
        // A null amount counts as 0, so title "A" with no amount hashes to 65 * 31 + 0 = 2015;
        // equals compares the same two fields, so equal objects get equal hashes.
        return this.title.hashCode() * 31 + (this.amount == null ? 0 : this.amount.hashCode());
    }

    @Override
    public final String toString() {
        return TextUtils2.appendAndToString(new StringBuilder("BraraVioAccount(title=").append(this.title)
                .append(", amount="), this.amount, ')');
    }
}
