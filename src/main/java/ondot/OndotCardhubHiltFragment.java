/*
 * Gives the card hub fragment Hilt injection through three pieces: a component manager created
 * once on demand, a context wrapper built on first attach or context access, and one field
 * injection during attach. getContext and the layout inflater hand out the wrapped context, so
 * views and lookups reach the fragment's component. Injection casts this to OndotCardhubFragment,
 * so only that subclass can be attached.
 */
package ondot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragments.BaseFragment;

import com.cylavel.mfm.ondot.presentation.OndotCardhubFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class OndotCardhubHiltFragment extends BaseFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Whether {@link #getContext} returns the wrapped context even when the fragment has none.
     */
    public boolean hasHiltParent;

    /**
     * Cached reference of the {@link ViewComponentManager.FragmentContextWrapper}.
     *
     * <p><em>Do not call this directly; always use the {@link OndotCardhubHiltFragment#initializeComponentContext} method.</em></p>
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Lazily created Hilt component manager - please use {@link #componentManager} to access it.
     *
     * <p><em>Do not call this directly; always use the {@link #componentManager} method.</em></p>
     */
    public volatile FragmentComponentManager componentManagerInstance;

    /**
     * Lock for {@link #componentManagerInstance}.
     */
    public final Object componentLock = new Object();

    /**
     * Whether the fields injection has been set up or not.
     *
     * See {@link #onAttach(Context)}.
     */
    public boolean injected = false;


    public OndotCardhubHiltFragment(BaseFragment.Options initializer) {
        super(initializer);
    }

    public OndotCardhubHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock keeps two racing threads from creating two managers.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so Hilt can create the view models it provides, with the
        // inherited factory passed in as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Runs at most once per instance, and the wrapper keeps the first base context it saw.
        // That is why onAttach checks later attaches against it.
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // hasHiltParent is set only inside initializeComponentContext, after the wrapper exists.
        // So passing this check with no base context returns the existing wrapper and never builds
        // one from null.
        if (super.getContext() == null && !hasHiltParent) {
            return null;
        }

        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context lets views inflated by this fragment reach
        // the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = componentContext;
        // Fails when a wrapper already exists for a different activity, e.g. a retained fragment
        // reattached after its activity was recreated.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        initializeComponentContext();

        // The flag keeps injection to one time, even if both onAttach overloads run for one attach
        // or the fragment attaches again.
        if (!injected) {
            injected = true;
            ((FragmentInjector) (generatedComponent())).injectFragment((OndotCardhubFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initializeComponentContext();

        if (!injected) {
            injected = true;
            ((FragmentInjector) (generatedComponent())).injectFragment((OndotCardhubFragment) this);
        }
    }
}
