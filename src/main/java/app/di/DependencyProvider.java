/*
 * Builder for a view model component, holding the app and activity-retained components it was made
 * with. Callers chain savedStateHandle and viewModelLifecycle and then call build. Both setters
 * must run before build, or build fails. The result is a ViewModelComponent made from the two
 * components and the handle.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.Preconditions;

/**
 * Holds the component and retained component it was built with, and builds a view model component
 * for the SavedStateHandle Hilt's factory gives it.
 */
public final class DependencyProvider implements ViewModelComponentBuilder {

    public final AppComponent component;
    public final ActivityRetainedComponent module;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public DependencyProvider(AppComponent component, ActivityRetainedComponent module) {
        this.component = component;
        this.module = module;


    }

    @Override
    public DependencyProvider savedStateHandle(SavedStateHandle handle) {
        // A null handle is rejected here at once, and returning this lets the calls be chained.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public DependencyProvider viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        // Each missing value fails with an IllegalStateException at this point, before any
        // component is created.
        Preconditions.checkState(savedStateHandle != null, "SavedStateHandle must be set before build()");
        Preconditions.checkState(viewModelLifecycle != null, "ViewModelLifecycle must be set before build()");
        // Only the handle is passed on; the lifecycle is checked but not handed to the component.
        return new ViewModelComponent(component, module, savedStateHandle);
    }
}
