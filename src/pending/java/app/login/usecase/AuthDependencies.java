package app.login.usecase;

import session.SessionManager;
import biometric.BiometricRepository;
import app.text.DispatcherProvider;
import app.text.DispatcherProviderImpl;

public final class AuthDependencies {

    public final SessionManager sessionManager;

    public final BiometricRepository keyStore;

    public final DispatcherProvider encryptor;

    /**
     * Takes the concrete DispatcherProviderImpl, though the field is declared only as
     * DispatcherProvider.
     */
    public AuthDependencies(SessionManager sessionManager, BiometricRepository keyStore, DispatcherProviderImpl encryptor) {
        super();
        this.sessionManager = sessionManager;
        this.keyStore = keyStore;
        this.encryptor = encryptor;
    }
}
