/*
 * Hilt base for the confirm-result dialog. It builds one component manager per instance on demand,
 * wraps the fragment's context and layout inflater around the fragment component, and injects the
 * fragment once on its first attach. Both onAttach overloads share the injected flag, and each
 * casts this to RdcConfirmResultFragment, so only that subclass may extend it.
 */
package app.rdc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dialogs.BaseDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RdcConfirmResultHiltBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Null until initializeComponentContext first runs, then never replaced, so it stays bound to
     * the first base context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper even after the base context has become
     * null.
     */
    public boolean contextReady;
    /**
     * Volatile so the double-checked creation below hands other threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // The second check, under the lock, stops two threads that both saw null from each
                // creating a manager.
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
        // Before attach the base context is null and the flag is false, so null comes back, as it
        // would from a plain Fragment.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // The superclass call must come first so super.getContext() is set when the wrapper is
        // built.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            // Set before injecting, so the other overload or a later attach skips injection.
            injected = true;
            RdcConfirmResultInjector injector = (RdcConfirmResultInjector) generatedComponent();
            RdcConfirmResultFragment fragment = (RdcConfirmResultFragment) this;
            injector.injectRdcConfirmResultFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes only when no wrapper exists yet or the wrapper belongs to this same activity;
        // otherwise it fails with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RdcConfirmResultInjector injector = (RdcConfirmResultInjector) generatedComponent();
            RdcConfirmResultFragment fragment = (RdcConfirmResultFragment) this;
            injector.injectRdcConfirmResultFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
