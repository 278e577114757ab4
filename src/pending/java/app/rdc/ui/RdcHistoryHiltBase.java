package app.rdc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import checks.Checks;

import com.cylavel.mfm.rdc.presentation.RdcHistoryFragment;

import compat.FragmentContexts;

import component.ComponentManager;
import component.ComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import factories.ViewModelFactories;

/**
 * Hilt base for the history fragment. It builds the fragment component lazily, wraps the context
 * and injects once on first attach.
 */
public abstract class RdcHistoryHiltBase extends Fragment implements ComponentManagerHolder {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile so the double-checked lazy init below publishes a fully built manager to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public RdcHistoryHiltBase() {
    }

    public RdcHistoryHiltBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ComponentManager componentManager() {
        if (componentManager == null) {
            // The null check is repeated under the lock so two racing callers cannot each build a
            // manager.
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
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            // Stored only when the wrapper is first made. getContext() consults it once the base
            // context is null.
            contextReady = FragmentContexts.isReady(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach no base context exists, so null is returned rather than a wrapper around
        // null.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed in as the fallback.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // A single attach can run both onAttach overloads. The flag limits injection to one call.
        if (!injected) {
            injected = true;
            RdcHistoryInjector injector = (RdcHistoryInjector) generatedComponent();
            RdcHistoryFragment fragment = (RdcHistoryFragment) this;
            injector.injectRdcHistoryFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is kept across attaches, so attaching to another activity later fails here.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RdcHistoryInjector injector = (RdcHistoryInjector) generatedComponent();
            RdcHistoryFragment fragment = (RdcHistoryFragment) this;
            injector.injectRdcHistoryFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the fragment-scoped wrapper as their context instead of the
        // host's.
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }
}
