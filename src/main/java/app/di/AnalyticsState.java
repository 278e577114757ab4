package app.di;

/**
 * The app-wide analytics state shared by the sign-out analytics of every screen.
 */
public final class AnalyticsState {
}
