/*
 * Lazily creates a view binding on the first read and returns that same object on every later
 * read, with no lifecycle tracking, so the binding is kept for as long as this property is.
 */
package com.cylavel.common.presentation.view_binding;

import kotlin.reflect.KProperty;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class CachedViewBindingProperty<R, T extends ViewBinding> implements ViewBindingProperty<R, T> {
	public final Function1<R, T> initializer;
	public ViewBinding cachedValue;

	public CachedViewBindingProperty(Function1<? super R, ? extends T> initializer) {
		this.initializer = (Function1<R, T>) (Function1) initializer;
	}

	@Override
	public final T getValue(R thisRef, KProperty<?> property) {
		Intrinsics.checkNotNullParameter(thisRef, "thisRef");
		Intrinsics.checkNotNullParameter(property, "property");
		ViewBinding binding = this.cachedValue;
		if (!(binding instanceof ViewBinding)) {
			binding = null;
		}
		// On the first read, or on any read while the cache is empty, the initializer runs with
		// the owner and its result is stored; later reads skip it.
		if (binding == null) {
			binding = this.initializer.invoke(thisRef);
			this.cachedValue = binding;
		}
		return (T) binding;
	}
}
