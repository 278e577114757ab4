/*
 * Provides two data-free fetch states, Idle and Loading, each as one shared INSTANCE that callers
 * compare by identity or type.
 */
package app.config;

public abstract class FetchState {

    public static final class Idle extends app.config.FetchState {
        public static final FetchState.Idle INSTANCE = new FetchState.Idle();
    }

    public static final class Loading extends app.config.FetchState {
        public static final FetchState.Loading INSTANCE = new FetchState.Loading();

    }
}
