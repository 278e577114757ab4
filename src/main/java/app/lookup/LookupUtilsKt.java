/*
 * Kotlin-style extension helpers on LookupTracker that run Intrinsics null checks on their
 * arguments and never call the tracker. recordLookup also builds the package's fully qualified
 * name string and the name string, then drops both.
 */
package app.lookup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class LookupUtilsKt {
    /**
     * Only receiver, scopeOwner and name are passed to checkNotNullParameter, each with its name.
     */
    public static final void checkLookupOwner(LookupTracker receiver, LookupLocation acceptLoc, ClassDescriptor scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
    }

    public static final void recordLookup(LookupTracker recordLookup, LookupLocation location, PackageFragmentDescriptor scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter(recordLookup, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
        // The qualified name string is computed and discarded.
        scopeOwner.getFqName().asString();
        // Throws with the message "name.asString()" if asString returns null; location is never
        // checked in either method.
        Intrinsics.checkNotNullExpressionValue(name.asString(), "name.asString()");
    }
}
