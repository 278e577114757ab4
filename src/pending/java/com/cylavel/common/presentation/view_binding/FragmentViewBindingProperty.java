package com.cylavel.common.presentation.view_binding;

import androidx.fragment.app.p_2;
import androidx.lifecycle.LifecycleOwner;

import f2.ViewBinding;

import ui.Function1;

import vi.Intrinsics;

/**
 * References a viewBinding in a Fragment
 */
public final class FragmentViewBindingProperty<F extends p_2, T extends ViewBinding> extends LifecycleViewBindingProperty {

	public FragmentViewBindingProperty(Function1 initializer) {
		super(initializer);
	}

	@Override
	public final LifecycleOwner getLifecycleOwner(Object thisRef) {
		p_2 f = (p_2) thisRef;
		LifecycleOwner lifecycleOwner;
		Intrinsics.f(f, "thisRef");
		// When x is set, the fragment itself owns the binding. Otherwise its view lifecycle owner
		// does.
		if (!f.x) {
			try {
				lifecycleOwner = f.getViewLifecycleOwner();
				Intrinsics.e(lifecycleOwner, "thisRef.viewLifecycleOwner");
			} catch (IllegalStateException e) {
				// A read before the view exists or after it is destroyed ends here with this
				// message.
				throw new IllegalStateException("Fragment doesn't have view associated with it or the view has been destroyed".toString());
			}
		} else {
			lifecycleOwner = f;
		}
		return lifecycleOwner;
	}
}
