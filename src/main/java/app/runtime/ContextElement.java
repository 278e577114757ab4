/*
 * Makes ContextElement a one-item Kotlin coroutine context that is its own element and is keyed by
 * the shared static ElementKey instance. The plus, get and minusKey methods defer to the Kotlin
 * standard default implementations. The fold method applies the operation once, to this element
 * only.
 */
package app.runtime;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ContextElement implements CoroutineContext.Element {
    /**
     * One shared key instance, which getKey returns, so a lookup by this key in a combined context
     * finds this element.
     */
    public static final ElementKey Key = new ElementKey();

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext.Key<ContextElement> getKey() {
        return Key;
    }

    public static final class ElementKey implements CoroutineContext.Key<ContextElement> {}
}
