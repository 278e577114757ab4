/*
 * Binds a view binding to an Activity by handing the activity itself to
 * LifecycleViewBindingProperty as the lifecycle owner, so the binding follows the activity's own
 * lifecycle.
 */
package com.cylavel.common.presentation.view_binding;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * References a viewBinding in an Activity
 */
public final class ActivityViewBindingProperty<A extends ComponentActivity, T extends ViewBinding> extends LifecycleViewBindingProperty<A, T> {

	public ActivityViewBindingProperty(Function1<? super A, ? extends T> initializer) {
		super(initializer);
	}

	@Override
	public final LifecycleOwner getLifecycleOwner(A thisRef) {
		Intrinsics.checkNotNullParameter(thisRef, "thisRef");
		// A ComponentActivity is already a LifecycleOwner, so it is returned as is.
		return thisRef;
	}
}
