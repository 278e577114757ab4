package modules;

import app.text.DispatcherProvider;

/**
 * The graph's module for coroutine dispatchers: AppComponent holds one and asks it for the
 * dispatchers of every object it builds.
 */
public final class DispatchersModule {
    public static DispatcherProvider provideDispatchers(DispatchersModule module) {
        return module.dispatchers;
    }

    /**
     * One provider per module, so every object of one graph runs on the same dispatchers.
     */
    public final DispatcherProvider dispatchers;

    public DispatchersModule() {
        this(new DispatcherProvider());
    }

    public DispatchersModule(DispatcherProvider dispatchers) {
        this.dispatchers = dispatchers;
    }
}
