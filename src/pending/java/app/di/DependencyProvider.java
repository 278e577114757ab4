package app.di;

/**
 * Holds the component and retained component it was built with.
 */
public final class DependencyProvider implements builders.ComponentBuilder{

    public final AppComponent component;
    public final ActivityRetainedComponent module;

    public DependencyProvider(AppComponent component, ActivityRetainedComponent module) {
        this.component = component;
        this.module = module;


    }
}
