/*
 * Hilt base for the history fragment, which extends a plain androidx Fragment. It creates its
 * component manager on demand, exposes a wrapped context and inflater tied to the fragment
 * component, and injects RdcHistoryFragment once when first attached. onAttach casts this to that
 * type, so it must be the subclass.
 */
package app.rdc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.rdc.presentation.RdcHistoryFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RdcHistoryHiltBase extends Fragment implements GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * If true, getContext still hands out the wrapper after the base context turns null.
     */
    public boolean contextReady;
    /**
     * Volatile to pair with the double-checked locking in componentManager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    /**
     * Both constructors pass straight through to Fragment; component setup waits until attach.
     */
    public RdcHistoryHiltBase() {
    }

    /**
     * Fragment inflates this layout id itself in its default onCreateView.
     */
    public RdcHistoryHiltBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        // This is the fast path without the lock once the manager exists; the inner check below
        // keeps two threads from each creating one.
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
        // Only the first call creates the wrapper, so a later, different base context does not
        // replace it.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless the flag was set by an earlier wrapper creation.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which stays the fallback delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Must follow super.onAttach, which sets the base context used for the wrapper.
        initializeComponentContext();
        if (!injected) {
            // The flag is flipped before the call so the other onAttach overload does not inject a
            // second time.
            injected = true;
            RdcHistoryInjector injector = (RdcHistoryInjector) generatedComponent();
            RdcHistoryFragment fragment = (RdcHistoryFragment) this;
            injector.injectRdcHistoryFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with its message when the fragment is reattached to a different activity than the
        // wrapper's.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RdcHistoryInjector injector = (RdcHistoryInjector) generatedComponent();
            RdcHistoryFragment fragment = (RdcHistoryFragment) this;
            injector.injectRdcHistoryFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
