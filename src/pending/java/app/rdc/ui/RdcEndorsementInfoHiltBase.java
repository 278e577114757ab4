package app.rdc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import checks.Checks;

import com.cylavel.mfm.rdc.presentation.RdcEndorsementInfoDialog;

import compat.FragmentContexts;

import component.ComponentManager;
import component.ComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import dialogs.BaseDialogFragment;

import factories.ViewModelFactories;

/**
 * Hilt base for the endorsement info dialog. It builds the component, wraps the context and
 * injects the dialog on first attach.
 */
public abstract class RdcEndorsementInfoHiltBase extends BaseDialogFragment implements ComponentManagerHolder {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile so the double-checked lazy init publishes a fully constructed manager across
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ComponentManager componentManager() {
        if (componentManager == null) {
            // The second check under the lock prevents two concurrent callers from creating
            // separate managers.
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
            // Captured only with the first wrapper. getContext() uses it when the base context is
            // null.
            contextReady = FragmentContexts.isReady(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach there is no base context, so null comes back instead of a wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, which is kept as the fallback.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // One attach can reach both onAttach overloads. This flag makes injection happen once.
        if (!injected) {
            injected = true;
            RdcEndorsementInfoInjector injector = (RdcEndorsementInfoInjector) generatedComponent();
            RdcEndorsementInfoDialog dialog = (RdcEndorsementInfoDialog) this;
            injector.injectRdcEndorsementInfoDialog();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper persists across attaches, so a later attach to another activity is rejected.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RdcEndorsementInfoInjector injector = (RdcEndorsementInfoInjector) generatedComponent();
            RdcEndorsementInfoDialog dialog = (RdcEndorsementInfoDialog) this;
            injector.injectRdcEndorsementInfoDialog();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here see the fragment-scoped wrapper as their context.
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }
}
