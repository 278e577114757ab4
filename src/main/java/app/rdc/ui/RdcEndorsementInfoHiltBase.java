/*
 * Hilt base for the endorsement-info dialog. It creates its component manager on first use, serves
 * a wrapped context and layout inflater tied to the fragment component, and injects the dialog on
 * its first attach only. Both onAttach overloads cast this to RdcEndorsementInfoDialog, so that is
 * the only subclass that works here.
 */
package app.rdc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.rdc.presentation.RdcEndorsementInfoDialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dialogs.BaseDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RdcEndorsementInfoHiltBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by initializeComponentContext and kept afterward; later base contexts never
     * replace it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Read outside the lock on the fast path, so it is volatile in order to see a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Shared by both onAttach overloads, so whichever runs first injects and the other skips.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        // The outer check skips the lock once a manager exists, and the inner one below keeps
        // racing threads from building two managers.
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
        // With no base context and the flag false, this returns null, which is what callers get
        // before attach.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate for view models that Hilt's factory does not
        // provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so the wrapper is built on a non-null base context.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RdcEndorsementInfoInjector injector = (RdcEndorsementInfoInjector) generatedComponent();
            RdcEndorsementInfoDialog dialog = (RdcEndorsementInfoDialog) this;
            injector.injectRdcEndorsementInfoDialog(dialog);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with the given message if the dialog is attached to a different activity than the
        // one its wrapper was built from.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RdcEndorsementInfoInjector injector = (RdcEndorsementInfoInjector) generatedComponent();
            RdcEndorsementInfoDialog dialog = (RdcEndorsementInfoDialog) this;
            injector.injectRdcEndorsementInfoDialog(dialog);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this dialog get a context wrapped around the inflater's own, not the
        // contextWrapper field.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
