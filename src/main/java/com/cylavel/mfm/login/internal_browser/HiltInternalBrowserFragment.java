/*
 * Base for InternalBrowserFragment that wires in Hilt dependency injection. A
 * FragmentComponentManager is built lazily behind a lock and shared by both accessor methods. On
 * attach, the fragment's context is wrapped so lookups go through the component, and the fragment
 * is injected through InternalBrowserInjector exactly once. Inflaters and the default ViewModel
 * factory are also routed through Hilt.
 */
package com.cylavel.mfm.login.internal_browser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltInternalBrowserFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by initializeComponentContext and returned by getContext from then on.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set from Hilt's getContext-fix flag; getContext uses it to decide whether to return null
     * when there is no base context.
     */
    public boolean contextInitialized;
    /**
     * volatile lets the unlocked null check in the double-checked locking see a fully built
     * manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock;
    /**
     * Guards injection so that it runs only once across both onAttach overloads.
     */
    public boolean injected;

    public HiltInternalBrowserFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public HiltInternalBrowserFragment(final int n) {
        super(n);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: two threads that both see null here enter the lock one at a
        // time, and the second finds the manager already set.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager((Fragment)this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager((Fragment)this);
                }
            }
        }
        return this.generatedComponentManager;
    }

    /**
     * Only the first call builds the wrapper; later calls keep it even if the base context
     * changes.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), (Fragment)this);
            // When the fix is disabled this becomes true, and getContext keeps returning the
            // wrapper even after the base context is gone.
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled((Context)super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag false, the method reports no context instead of
        // building a wrapper around null.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        this.initializeComponentContext();
        return (Context)this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-injected ViewModels can be created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory((Fragment)this, (ViewModelProvider.Factory)super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Fails if a wrapper from an earlier attach belongs to a different activity, as happens
        // when a retained fragment is reattached.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity((Context)contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // Both onAttach overloads can run for one attach, and the flag stops the second from
        // injecting again. The cast to InternalBrowserFragment fails for any other subclass.
        if (!this.injected) {
            this.injected = true;
            ((InternalBrowserInjector)this.generatedComponent()).inject((InternalBrowserFragment)this);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((InternalBrowserInjector)this.generatedComponent()).inject((InternalBrowserFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt context wrapper so that views inflated by this
        // fragment can be injected.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper(onGetLayoutInflater, (Fragment)this));
    }
}
