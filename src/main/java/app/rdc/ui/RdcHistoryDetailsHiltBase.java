/*
 * Hilt base for the history-details dialog. It lazily creates a single component manager, routes
 * getContext and the layout inflater through a wrapper bound to the fragment component, and
 * injects RdcHistoryDetailsFragment on the first attach. The casts in onAttach mean only that
 * subclass can extend it.
 */
package app.rdc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.rdc.presentation.RdcHistoryDetailsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dialogs.BaseDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RdcHistoryDetailsHiltBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Stays null until initializeComponentContext first builds it, and is then kept.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Copied from FragmentGetContextFix. When true, getContext returns the wrapper even once the
     * base context is null.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Checked and set only in onAttach, so injection happens at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        // The unlocked test avoids locking after creation, and the locked one keeps racing threads
        // from building two managers.
        if (componentManager == null) {
            synchronized (lock) {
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
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        // Only the first call actually builds the wrapper; later calls return the same one.
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // Called first so the base context exists when the wrapper is created.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // RdcHistoryDetailsInjector.
            RdcHistoryDetailsInjector injector = (RdcHistoryDetailsInjector) generatedComponent();
            RdcHistoryDetailsFragment fragment = (RdcHistoryDetailsFragment) this;
            injector.injectRdcHistoryDetailsFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prevents reuse across activities: a wrapper built for another activity makes this check
        // fail with its message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RdcHistoryDetailsInjector injector = (RdcHistoryDetailsInjector) generatedComponent();
            RdcHistoryDetailsFragment fragment = (RdcHistoryDetailsFragment) this;
            injector.injectRdcHistoryDetailsFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning gives inflated views the wrapped context while leaving the superclass inflater
        // as it was.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
