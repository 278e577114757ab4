package com.cylavel.common.presentation.view_binding;

import bj.KProperty;

import f2.ViewBinding;

import ui.Function1;

import vi.Intrinsics;

/**
 * Keeps the first binding for the life of this object, with no lifecycle clearing. The initializer
 * runs only while the cache is empty.
 */
public final class CachedViewBindingProperty<R, T extends ViewBinding> implements ViewBindingProperty {
	public final Function1<R, T> initializer;
	public ViewBinding cachedValue;

	public CachedViewBindingProperty(Function1<? super R, ? extends T> initializer) {
		this.initializer = (Function1<R, T>) (Function1) initializer;
	}

	@Override
	public final Object getValue(Object thisRef, KProperty property) {
		Intrinsics.f(thisRef, "thisRef");
		Intrinsics.f(property, "property");
		ViewBinding binding = this.cachedValue;
		if (!(binding instanceof ViewBinding)) {
			binding = null;
		}
		if (binding == null) {
			binding = this.initializer.invoke((R) thisRef);
			this.cachedValue = binding;
		}
		return binding;
	}
}
