package app.di;

/**
 * The app's start-up state, shared with the splash screen.
 */
public final class AppStartup {
}
