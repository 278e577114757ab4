package app.di;


import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * One per activity across configuration changes (Hilt keeps it in a retained view model). It builds
 * the activity components and is the parent of the view model components.
 */
public final class ActivityRetainedComponent extends FragmentComponentBase {
    public final AppComponent appComponent;
    /**
     * Hilt dispatches onCleared to this when the retained view model holding the component is
     * cleared.
     */
    public final RetainedLifecycleImpl activityRetainedLifecycle = new RetainedLifecycleImpl();

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponent.Builder(appComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return activityRetainedLifecycle;
    }

    /**
     * Builds a new retained component under the given app component.
     */
    public static final class Builder implements ActivityRetainedComponentBuilder {
        public final AppComponent appComponent;

        public Builder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public dagger.hilt.android.components.ActivityRetainedComponent build() {
            return new ActivityRetainedComponent(appComponent);
        }
    }
}
