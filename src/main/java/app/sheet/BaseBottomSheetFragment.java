/*
 * Adds Hilt dependency injection to bottom sheet dialog fragments. The fragment's context is
 * replaced by a wrapper from FragmentComponentManager, built on first need, and both onAttach
 * overloads build that wrapper and then inject, at most once per instance. The component manager
 * is created lazily with double-checked locking, and generatedComponent resolves through it;
 * layout inflaters and the default ViewModel factory are routed through Hilt as well.
 */
package app.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentComponent;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper fragmentContextWrapper;
    public final Object componentLock;
    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManagerInstance;
    public boolean contextInitialized;
    /**
     * Guards inject so that a second attach does not inject a second time.
     */
    public boolean injected;

    public BaseBottomSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    public BaseBottomSheetFragment() {
        componentLock = new Object();
        injected = false;
    }

    public final void initializeComponentContext() {
        if (this.fragmentContextWrapper == null) {
            Context parentContext = super.getContext();
            this.fragmentContextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
            // When true, getContext keeps returning the wrapper even after the host context has
            // become null.
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (injected) return;
        injected = true;
        // Assumes the instance is a BottomSheetFragment; the cast throws ClassCastException
        // otherwise.
        FragmentComponent component = (FragmentComponent) generatedComponent();
        BottomSheetFragment fragment = (BottomSheetFragment) this;
        component.injectFragment();
    }

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the context fix is disabled; otherwise it builds the
        // wrapper on demand and returns it in place of the host context.
        if (super.getContext() == null && !contextInitialized) return null;
        initializeComponentContext();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = fragmentContextWrapper;
        // Reattaching is allowed only to the activity the existing wrapper was built for, so a
        // retained fragment that moves to a new activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped for this fragment, so their injection goes through
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
