package app.lookup;

import jk.f_2;

import kj.e0_2;
import kj.e_2;

import sj.b_2;
import sj.c_2;

import vi.j_2;

public final class LookupUtilsKt {
    /**
     * Only receiver, scopeOwner and name are passed to j_2.f, each with its name.
     */
    public static final void checkLookupOwner(b_2 receiver, c_2 acceptLoc, e_2 scopeOwner, f_2 name) {
        j_2.f(receiver, "<this>");
        j_2.f(scopeOwner, "scopeOwner");
        j_2.f(name, "name");
    }

    public static final void recordLookup(b_2 recordLookup, c_2 location, e0_2 scopeOwner, f_2 name) {
        j_2.f(recordLookup, "<this>");
        j_2.f(scopeOwner, "scopeOwner");
        j_2.f(name, "name");
        // Values from these calls are computed and not kept.
        scopeOwner.e().b();
        j_2.e(name.j(), "name.asString()");
    }
}
