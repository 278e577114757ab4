package app.di;

import android.app.Activity;
import android.view.View;

import com.cylavel.mfm.MainActivity;
import com.cylavel.mfm.HiltMfmApp;
import com.cylavel.mfm.ThemedActivity;
import com.cylavel.mfm.login.LoginActivity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

import java.util.Set;

/**
 * The activity level of the graph: one per activity instance. It injects the activities, builds
 * the fragment and view components below it, and gives Hilt's view model factory the view model
 * component builder and the names of the view models that builder can make.
 */
public final class ActivityComponent extends AppComponentBase implements app.videochat2.ActivityInjector {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final Activity activity;

    public ActivityComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, Activity activity) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
    }

    /**
     * Every activity of the ThemedActivity line arrives here; those with an injector of their own
     * get their own members as well.
     */
    @Override
    public void inject(ThemedActivity activity) {
        if (activity instanceof MainActivity) {
            inject((MainActivity) activity);
            return;
        }
        if (activity instanceof LoginActivity) {
            injectLoginActivity((LoginActivity) activity);
            return;
        }
        injectThemedActivity(activity);
    }

    @Override
    public void inject(MainActivity main) {
        injectThemedActivity(main);
    }

    /** The BAM screen's view model gets the session of the push and the app's BAM manager. */
    @Override
    public void inject(com.cylavel.mfm.bam.BamActivity activity) {
        injectThemedActivity(activity);
        activity.bamViewModelAssistedFactory = session ->
                new com.cylavel.mfm.bam.BamViewModel((com.cylavel.mfm.bam.api.BamSession) session, appComponent.getBamManager());
    }

    /** The video call's windows follow the member's screenshot setting. */
    @Override
    public void inject(com.cylavel.mfm.video_chat.presentation.VideoChatActivity activity) {
        activity.takingScreenshotSettings = appComponent.createScreenshotsPolicy();
    }

    public ThemedActivity injectThemedActivity(ThemedActivity instance) {
        instance.mfmStorage = appComponent.getMfmStorage.get();
        return instance;
    }

    public LoginActivity injectLoginActivity(LoginActivity instance) {
        injectThemedActivity(instance);
        instance.setAppContext((HiltMfmApp) appComponent.getAppContext());
        instance.setDispatcherProvider(appComponent.dispatcherProvider.get());
        instance.setSettingsProvider(appComponent.getMfmStorage.get());
        instance.setIwsSettings(appComponent.getInstallationId.get());
        instance.setAppResources(appComponent.keyStoreProvider.get());
        return instance;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    /**
     * The fully qualified names of the view models the view model component builds; Hilt's
     * factory hands every other class to the default factory.
     */
    @Override
    public Set<String> getViewModelKeys() {
        return new ViewModelComponent(appComponent, activityRetainedComponent, null).createViewModelMap().keySet();
    }

    /**
     * Builds the view model components.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new DependencyProvider(appComponent, activityRetainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponent.Builder(appComponent, activityRetainedComponent, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilder() {
            public View view;

            @Override
            public ViewComponentBuilder view(View view) {
                this.view = Preconditions.checkNotNull(view);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewComponent build() {
                Preconditions.checkState(view != null, "View must be set before build()");
                return new ViewC();
            }
        };
    }

    /**
     * No view of the app is injected itself; a view component only closes the chain.
     */
    public static final class ViewC implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {
    }

    /**
     * Builds the component for one activity.
     */
    public static final class Builder implements ActivityComponentBuilder {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent activityRetainedComponent;
        public Activity activity;

        public Builder(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public Builder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public dagger.hilt.android.components.ActivityComponent build() {
            Preconditions.checkState(activity != null, "Activity must be set before build()");
            return new ActivityComponent(appComponent, activityRetainedComponent, activity);
        }
    }
}
