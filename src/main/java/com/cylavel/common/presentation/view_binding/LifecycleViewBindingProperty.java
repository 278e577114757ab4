package com.cylavel.common.presentation.view_binding;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Creates the binding on first read and keeps it until the owner's lifecycle (given by the
 * subclass) is destroyed; the value is then cleared on the main thread, after the destroy
 * callbacks have run, so that they can still read it.
 */
public abstract class LifecycleViewBindingProperty<R, T extends ViewBinding> implements ViewBindingProperty<R, T> {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Function1<R, T> initializer;
    public ViewBinding viewBinding;

    public LifecycleViewBindingProperty(Function1<? super R, ? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = (Function1<R, T>) (Function1) initializer;
    }

    public abstract LifecycleOwner getLifecycleOwner(R thisRef);

    @Override
    public T getValue(R thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        if (viewBinding != null) {
            return (T) viewBinding;
        }
        Lifecycle lifecycle = getLifecycleOwner(thisRef).getLifecycle();
        T binding = initializer.invoke(thisRef);
        // A binding made for a destroyed owner is handed out but not kept.
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(new ClearOnDestroyObserver(this));
            viewBinding = binding;
        }
        return binding;
    }

    public void clearValue() {
        viewBinding = null;
    }

    private static final class ClearOnDestroyObserver implements DefaultLifecycleObserver {
        private final LifecycleViewBindingProperty<?, ?> property;

        ClearOnDestroyObserver(LifecycleViewBindingProperty<?, ?> property) {
            this.property = property;
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            if (!mainHandler.post(property::clearValue)) {
                property.clearValue();
            }
        }
    }
}
