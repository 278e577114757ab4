/*
 * Chooses the lifecycle owner for a DialogFragment's view binding: the fragment itself while it
 * shows as a dialog, and its view lifecycle owner otherwise. LifecycleViewBindingProperty then
 * ties the binding to whichever lifecycle matches the view.
 */
package com.cylavel.common.presentation.view_binding;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * References a viewBinding in a Fragment
 */
public final class FragmentViewBindingProperty<F extends DialogFragment, T extends ViewBinding> extends LifecycleViewBindingProperty {

	public FragmentViewBindingProperty(Function1 initializer) {
		super(initializer);
	}

	@Override
	public final LifecycleOwner getLifecycleOwner(Object thisRef) {
		DialogFragment f = (DialogFragment) thisRef;
		LifecycleOwner lifecycleOwner;
		Intrinsics.checkNotNullParameter(f, "thisRef");
		// When showsDialog is set, the fragment itself owns the binding. Otherwise its view lifecycle owner
		// does.
		if (!f.getShowsDialog()) {
			try {
				// This fails if the fragment has no view yet or the view was destroyed, and the
				// failure is rethrown with a plainer message.
				lifecycleOwner = f.getViewLifecycleOwner();
				Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "thisRef.viewLifecycleOwner");
			} catch (IllegalStateException e) {
				throw new IllegalStateException("Fragment doesn't have view associated with it or the view has been destroyed".toString());
			}
		} else {
			lifecycleOwner = f;
		}
		return lifecycleOwner;
	}
}
