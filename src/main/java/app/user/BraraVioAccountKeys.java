/*
 * Value wrapper around a set of account key strings, compared and hashed by that set alone, so two
 * instances holding equal sets are equal.
 */
package app.user;

import java.util.Set;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

public final class BraraVioAccountKeys {

    public final Set<String> accountKeys;

    // Starts with no account keys; the argument is ignored.
    public BraraVioAccountKeys(int defaultsMask) {
        this(SetsKt.emptySet());
    }

    /**
     * A null set is rejected by checkNotNullParameter; the set is kept as the caller passed it.
     */
    public BraraVioAccountKeys(Set<String> accountKeys) {
        Intrinsics.checkNotNullParameter(accountKeys, "accountKeys");
        this.accountKeys = accountKeys;
    }

    /**
     * Chains to the int constructor, so it also starts with an empty set.
     */
    public BraraVioAccountKeys() {
        this(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BraraVioAccountKeys) && Intrinsics.areEqual(this.accountKeys, ((BraraVioAccountKeys) obj).accountKeys);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.accountKeys.hashCode();
    }

    @Override
    public final String toString() {
        return "BraraVioAccountKeys(accountKeys=" + this.accountKeys + ")";
    }
}
