package app.login.usecase;

import session.UserDataSource;
import biometric.BiometricRepository;
import app.text.DispatcherProvider;

/**
 * What the wizard needs to store a user after sign-in: the user store (sessionManager), the
 * biometric settings (keyStore) and the dispatchers the storing runs on (encryptor).
 */
public final class AuthDependencies {

    public final UserDataSource sessionManager;

    public final BiometricRepository keyStore;

    public final DispatcherProvider encryptor;

    public AuthDependencies(UserDataSource sessionManager, BiometricRepository keyStore, DispatcherProvider encryptor) {
        super();
        this.sessionManager = sessionManager;
        this.keyStore = keyStore;
        this.encryptor = encryptor;
    }
}
