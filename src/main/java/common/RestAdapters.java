package common;

import javax.inject.Provider;

/**
 * Picks the HTTP client for middleware calls that are made both before and after sign-in.
 */
public final class RestAdapters {

    private RestAdapters() {
    }

    /**
     * The signed-in client while a user is signed in, otherwise the device-authenticated one.
     */
    public static Provider<?> selectClient(Provider<?> sessionClient, Provider<?> deviceAuthClient, boolean loggedIn) {
        return loggedIn ? sessionClient : deviceAuthClient;
    }
}
