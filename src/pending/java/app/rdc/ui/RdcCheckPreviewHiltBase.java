/*
 * Hilt base for the check-preview fragment, built on BaseFragment. It lazily creates one component
 * manager, returns a wrapped context and inflater tied to the fragment component, and on the first
 * attach injects the fragment as RdcCheckPreviewFragment, so only that subclass can extend it.
 */
package app.rdc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import com.cylavel.mfm.rdc.presentation.RdcCheckPreviewFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RdcCheckPreviewHiltBase extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by the first initializeComponentContext call and never rebuilt, so it keeps the
     * first base context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext returns the wrapper even after the base context has gone null.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Makes injection happen once even if both onAttach overloads or repeated attaches run.
     */
    public boolean injected = false;

    /**
     * Both constructors only forward to BaseFragment; component setup waits for attach.
     */
    public RdcCheckPreviewHiltBase(BaseFragment.Args args) {
        super(args);
    }

    public RdcCheckPreviewHiltBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // Checked again under the lock so threads racing past the outer check build just
                // one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null before attach unless an earlier wrapper creation set the flag.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to the superclass factory for view models Hilt does not supply.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // Runs first, so super.getContext() is available to the wrapper built next.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            // Set ahead of injection so the other overload skips it.
            injected = true;
            ((RdcCheckPreviewInjector) generatedComponent()).injectRdcCheckPreviewFragment((RdcCheckPreviewFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes only if no wrapper exists yet or its activity matches; otherwise it fails with
        // the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((RdcCheckPreviewInjector) generatedComponent()).injectRdcCheckPreviewFragment((RdcCheckPreviewFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around the inflater's, distinct from the
        // contextWrapper field.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
