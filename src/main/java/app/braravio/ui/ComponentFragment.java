/*
 * Hilt base for the bottom sheet fragment: supplies a wrapped context, a component manager and a
 * Hilt view-model factory, and runs member injection once. The wrapper and the manager are each
 * created lazily on first use. Attaching builds the wrapper and then, on the first attach only,
 * fetches the generated component as a FragmentInjector and calls inject(). getContext() and
 * onGetLayoutInflater() hand out the wrapped context so views and lookups made from this fragment
 * go through the component.
 */
package app.braravio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.quick_balance.BraraVioBottomSheetFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import fragment.BottomSheetFragment;

public abstract class ComponentFragment extends BottomSheetFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked creation in componentManager() and generatedComponent()
     * publishes a fully built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix when the wrapper is made; when true, getContext() keeps
     * returning the wrapper even after the base context is gone.
     */
    public boolean hasHiltContext;
    /**
     * Guards injection so that a second onAttach, through either overload, does not inject again.
     */
    public boolean componentContextInitialized = false;
    public final Object componentLock = new Object();

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before the component is fetched, so both overloads leave it set
        // before inject() runs.
        initializeComponentContext();
        if (!componentContextInitialized) {
            componentContextInitialized = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            // The generated component must implement FragmentInjector and this must be a
            // BraraVioBottomSheetFragment, or these casts throw ClassCastException.
            BraraVioBottomSheetFragment deact = (BraraVioBottomSheetFragment) this;
            injector.inject();
        }
    }

    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws IllegalStateException when the fragment is reattached to a different activity
        // than its existing wrapper was made for.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        if (!componentContextInitialized) {
            componentContextInitialized = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            BraraVioBottomSheetFragment deact = (BraraVioBottomSheetFragment) this;
            injector.inject();
        }
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When not attached and with no Hilt context, returns null like a plain fragment;
        // otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            // Built only once; later calls keep the first wrapper even if the base context
            // changes.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper of itself, so views inflated from it see the
        // fragment's component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
