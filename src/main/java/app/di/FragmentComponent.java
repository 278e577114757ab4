package app.di;

import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

/**
 * The fragment level of the graph: one per Hilt fragment instance, built by the host activity's
 * component. The fragment bases call their injector interface on it when they attach; the
 * no-argument injectors reach the fragment through the one this component was built for.
 */
public final class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent, app.videochat2.FragmentInjector, app.braravio.ui.FragmentInjector,
        fragments.BaseFragment.Injector, com.cylavel.mfm.login.internal_browser.InternalBrowserInjector,
        ondot.FragmentInjector, app.videochat2.RootFragmentComponent, app.videochat2.EndCallFragmentComponent, app.videochat2.RateCallFragmentComponent,
        preferences.MfmBasePreferenceFragment.Injector,
        app.rdc.ui.RdcConfirmResultInjector, app.rdc.ui.RdcEndorsementInfoInjector,
        app.rdc.ui.RdcHistoryDetailsInjector, app.rdc.ui.RdcHistoryInjector {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final ActivityComponent activityComponent;
    public final Fragment fragment;

    public FragmentComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent,
                             ActivityComponent activityComponent, Fragment fragment) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    /**
     * The fragments behind the no-argument injectors have no members of their own to fill yet.
     */
    @Override
    public void inject() {
    }

    public void injectFragment() {
    }

    /**
     * The agreement page is loaded with this installation's id; the account pages get the user's
     * settings and their view model factories.
     */
    @Override
    public void inject(fragments.BaseFragment fragment) {
        if (fragment instanceof com.cylavel.mfm.login.AgreementFragment) {
            ((com.cylavel.mfm.login.AgreementFragment) fragment).installationId = appComponent.getDeviceId();
        }
        if (fragment instanceof com.cylavel.mfm.accounts.details.AccountDetailsFragment) {
            ((com.cylavel.mfm.accounts.details.AccountDetailsFragment) fragment).userSettings = appComponent.braraVioDataSource.get();
        }
        if (fragment instanceof com.cylavel.mfm.video_chat.presentation.VideoChatDocuSignFragment) {
            ((com.cylavel.mfm.video_chat.presentation.VideoChatDocuSignFragment) fragment).installationId = appComponent.getDeviceId();
            ((com.cylavel.mfm.video_chat.presentation.VideoChatDocuSignFragment) fragment).userAgent = appComponent.getUserAgent();
        }
        app.rdc.ui.RdcInjection.inject(this, fragment);
        if (fragment instanceof accountdetails.TransactionDetailsFragment) {
            app.text.ResourceFormatter resources = new app.text.ResourceFormatter(this.fragment.requireActivity().getApplication());
            ((accountdetails.TransactionDetailsFragment) fragment).transactionDetailsViewModelAssistedFactory =
                    (account, transaction) -> new accountdetails.TransactionDetailsViewModel(account, transaction, resources);
        }
        // The web pages ask for location through their activity's result registry.
        if (fragment instanceof com.cylavel.mfm.web.RootWebPageFragment) {
            ((com.cylavel.mfm.web.RootWebPageFragment) fragment).activityResultRegistry = fragment.requireActivity().getActivityResultRegistry();
        }
    }

    /** The video chat screens have no members of their own to fill. */
    @Override
    public void injectRootFragment(com.cylavel.mfm.video_chat.presentation.VideoChatRootFragment fragment) {
    }

    @Override
    public void injectEndCallFragment() {
    }

    @Override
    public void injectRateCallFragment() {
    }

    /** The settings list stores the appearance in the app's storage. */
    @Override
    public void inject(preferences.MfmBasePreferenceFragment fragment) {
        if (fragment instanceof com.cylavel.mfm.settings.MfmPreferenceFragment) {
            ((com.cylavel.mfm.settings.MfmPreferenceFragment) fragment).mfmStorage = appComponent.getMfmStorage.get();
        }
    }

    /** The check deposit's dialogs and history pages have no members of their own to fill. */
    @Override
    public void injectRdcConfirmResultFragment(com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment fragment) {
    }

    @Override
    public void injectRdcEndorsementInfoDialog(com.cylavel.mfm.rdc.presentation.RdcEndorsementInfoDialog dialog) {
    }

    @Override
    public void injectRdcHistoryDetailsFragment(com.cylavel.mfm.rdc.presentation.RdcHistoryDetailsFragment fragment) {
    }

    @Override
    public void injectRdcHistoryFragment(com.cylavel.mfm.rdc.presentation.RdcHistoryFragment fragment) {
    }

    /** The in-app browser sends the app's user agent and this installation's id. */
    @Override
    public void inject(com.cylavel.mfm.login.internal_browser.InternalBrowserFragment fragment) {
        fragment.userAgent = appComponent.getUserAgent();
        fragment.installationId = appComponent.getDeviceId();
    }

    /** The card hub page gets its configuration from its view model: no members to fill. */
    @Override
    public void injectFragment(com.cylavel.mfm.ondot.presentation.OndotCardhubFragment fragment) {
    }

    /**
     * Fragments use the same view model factory as their activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentComponentBuilder() {
            public View view;

            @Override
            public ViewWithFragmentComponentBuilder view(View view) {
                this.view = Preconditions.checkNotNull(view);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewWithFragmentComponent build() {
                Preconditions.checkState(view != null, "View must be set before build()");
                return new ViewWithFragmentC();
            }
        };
    }

    /**
     * No view of the app is injected itself; this only closes the chain.
     */
    public static final class ViewWithFragmentC implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
    }

    /**
     * Builds the component for one fragment.
     */
    public static final class Builder implements FragmentComponentBuilder {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent activityRetainedComponent;
        public final ActivityComponent activityComponent;
        public Fragment fragment;

        public Builder(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public Builder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
            Preconditions.checkState(fragment != null, "Fragment must be set before build()");
            return new FragmentComponent(appComponent, activityRetainedComponent, activityComponent, fragment);
        }
    }
}
