/*
 * Supplies a fragment's view binding and drops it when the fragment's view is destroyed. The first
 * getValue registers a ClearBindingCallback with the fragment's parent FragmentManager, and the
 * read itself goes to LifecycleViewBindingProperty with the fragment's view lifecycle owner. When
 * that manager reports this fragment's view as destroyed, clearValue nulls the stored binding and
 * unregisters the callback, so the next read registers a fresh one.
 */
package com.cylavel.common.presentation.view_binding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import kotlin.reflect.KProperty;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * A reference to a viewBinding that uses FragmentCallback to clear view.
 * Meant for use only in fragments.
 */
public final class FragmentCallbackViewBindingProperty<F extends Fragment, T extends ViewBinding> extends LifecycleViewBindingProperty<F, T> {
	/**
	 * Null until the first read and again after clearValue; a non-null value means a callback is
	 * registered with its fragmentManager.
	 */
	public ClearBindingCallback fragmentCallback;

	public FragmentCallbackViewBindingProperty(Function1<? super F, ? extends T> initializer) {
		super(initializer);
	}

	@Override
	public final LifecycleOwner getLifecycleOwner(F thisRef) {
		Fragment f = thisRef;
		Intrinsics.checkNotNullParameter(f, "thisRef");
		try {
			// This fails when the fragment has no view yet or its view is gone, and the failure is
			// rethrown with a plainer message.
			LifecycleOwner viewLifecycleOwner = f.getViewLifecycleOwner();
			Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "thisRef.viewLifecycleOwner");
			return viewLifecycleOwner;
		} catch (IllegalStateException e) {
			throw new IllegalStateException("Fragment doesn't have view associated with it or the view has been destroyed".toString());
		}
	}

	public final T resolveBinding(F thisRef, KProperty<?> property) {
		Intrinsics.checkNotNullParameter(thisRef, "thisRef");
		Intrinsics.checkNotNullParameter(property, "property");
		// Registering only when no callback is held stops repeated reads from stacking duplicate
		// registrations.
		if (fragmentCallback == null) {
			ClearBindingCallback callback = new ClearBindingCallback();
			callback.fragment = thisRef;
			// The manager is kept so that clearValue unregisters from the same manager it
			// registered with.
			callback.fragmentManager = thisRef.getParentFragmentManager();
			// The false argument limits events to fragments this manager holds directly, not to
			// their child fragments.
			callback.fragmentManager.registerFragmentLifecycleCallbacks(callback, false);
			fragmentCallback = callback;
		}
		return super.getValue(thisRef, property);
	}

	@Override
	public final T getValue(F thisRef, KProperty<?> property) {
		return resolveBinding(thisRef, property);
	}

	@Override
	public final void clearValue() {
		viewBinding = null;
		if (fragmentCallback != null) {
			fragmentCallback.fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallback);
		}
		fragmentCallback = null;
	}

	public final class ClearBindingCallback extends FragmentManager.FragmentLifecycleCallbacks {
		private Fragment fragment;
		private FragmentManager fragmentManager;

		@Override
		public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
			Intrinsics.checkNotNullParameter(fm, "fm");
			Intrinsics.checkNotNullParameter(f, "f");
			// The manager reports on every fragment it holds, so events for any other fragment are
			// ignored.
			if (f != fragment) {
				return;
			}
			FragmentCallbackViewBindingProperty<F, T> property = FragmentCallbackViewBindingProperty.this;
			// Clear on the main thread; clear right away if the post fails.
			if (!LifecycleViewBindingProperty.mainHandler.post(() -> property.clearValue())) {
				property.clearValue();
			}
		}
	}
}
