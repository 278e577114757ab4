/*
 * Fans one lookup request out to a list of LookupHandler delegates and gathers their answers. The
 * collect and record calls pass the caller's arguments unchanged to each delegate in turn. The get
 * calls gather each delegate's result into a list made for that call. The delegate list is set
 * once in the constructor from v_2.b and is the only state; every call reads it.
 */
package app.lookup.handler;

import java.util.ArrayList;
import java.util.List;

import ji.p_2;
import ji.v_2;

import jk.f_2;

import ki.a_2;

import kj.e_2;

import kotlin.jvm.internal.Intrinsics;

import vj.c_2;

import wj.g_2;

/**
 * Forwards every call to each handler in list order. The collect methods share one list, and the
 * get methods build a new list per call.
 */
public final class CompositeLookupHandler implements LookupHandler {
    /**
     * The field is public and final, so the reference never changes after construction but callers
     * can read it. Each call walks the list from the start, so entry order is the order in which
     * the delegates run.
     */
    public final List<LookupHandler> handlers;

    public CompositeLookupHandler() {
        // The delegates come from the static field v_2.b rather than from a constructor argument,
        // so instances built while that field holds the same object share one list.
        v_2 delegates = v_2.b;
        this.handlers = delegates;
    }

    @Override // app.lookup.handler.LookupHandler
    public void collectFunctions(g_2 contextReceiver, e_2 thisDescriptor, f_2 name, ArrayList functions) {
        // Each checkNotNullParameter call throws on a null argument, naming the parameter, before
        // any delegate runs. The functions list itself is not checked and is passed on as given.
        Intrinsics.checkNotNullParameter(contextReceiver, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        // The same caller-supplied list goes to every handler in turn, so anything one handler
        // adds is visible to the next.
        for (LookupHandler lookupHandler : this.handlers) {
            // A delegate that throws ends the loop, so later delegates are skipped while whatever
            // earlier ones added stays in the list.
            lookupHandler.collectFunctions(contextReceiver, thisDescriptor, name, functions);
        }
    }

    @Override // app.lookup.handler.LookupHandler
    public void collectNestedClassNames(g_2 contextReceiver, e_2 thisDescriptor, ArrayList nestedClassNames) {
        // Only the context receiver and the descriptor are checked here, because this call takes
        // no name.
        Intrinsics.checkNotNullParameter(contextReceiver, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        for (LookupHandler lookupHandler : this.handlers) {
            lookupHandler.collectNestedClassNames(contextReceiver, thisDescriptor, nestedClassNames);
        }
    }

    @Override // app.lookup.handler.LookupHandler
    public void collectProperties(g_2 contextReceiver, c_2 thisDescriptor, f_2 name, ArrayList properties) {
        Intrinsics.checkNotNullParameter(contextReceiver, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        for (LookupHandler lookupHandler : this.handlers) {
            lookupHandler.collectProperties(contextReceiver, thisDescriptor, name, properties);
        }
    }

    @Override // app.lookup.handler.LookupHandler
    public final ArrayList getConstructors(g_2 contextReceiver, e_2 thisDescriptor) {
        Intrinsics.checkNotNullParameter(contextReceiver, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Iterable handlerList = this.handlers;
        // A fresh list on each call. Every handler's result is handed to p_2.T with it in handler
        // order, so handler order decides result order.
        ArrayList result = new ArrayList();
        // handlerList is a raw Iterable view of handlers, so each element is cast back to
        // LookupHandler, and an entry of another type would fail here with ClassCastException.
        for (Object element : handlerList) {
            LookupHandler it = (LookupHandler) element;
            p_2.T(result, it.getConstructors(contextReceiver, thisDescriptor));
        }
        // With no delegates the loop never runs and an empty list is returned.
        return result;
    }

    @Override // app.lookup.handler.LookupHandler
    public final ArrayList getNestedClasses(g_2 contextReceiver, e_2 thisDescriptor) {
        Intrinsics.checkNotNullParameter(contextReceiver, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Iterable handlerList = this.handlers;
        ArrayList result = new ArrayList();
        for (Object element : handlerList) {
            LookupHandler it = (LookupHandler) element;
            p_2.T(result, it.getNestedClasses(contextReceiver, thisDescriptor));
        }
        return result;
    }

    @Override // app.lookup.handler.LookupHandler
    public final ArrayList getSyntheticConstructors(g_2 contextReceiver, c_2 thisDescriptor) {
        Intrinsics.checkNotNullParameter(contextReceiver, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Iterable handlerList = this.handlers;
        ArrayList result = new ArrayList();
        for (Object element : handlerList) {
            LookupHandler it = (LookupHandler) element;
            p_2.T(result, it.getSyntheticConstructors(contextReceiver, thisDescriptor));
        }
        return result;
    }

    @Override // app.lookup.handler.LookupHandler
    public final void recordLookup(g_2 contextReceiver, e_2 thisDescriptor, f_2 name, a_2 location) {
        Intrinsics.checkNotNullParameter(contextReceiver, "_context_receiver_0");
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        // location is passed through without a null check, unlike the other three arguments, so
        // each delegate receives it exactly as the caller gave it.
        for (LookupHandler lookupHandler : this.handlers) {
            lookupHandler.recordLookup(contextReceiver, thisDescriptor, name, location);
        }
    }
}
