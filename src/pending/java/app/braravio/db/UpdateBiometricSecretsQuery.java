package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class UpdateBiometricSecretsQuery extends f0_2 {
    public UpdateBiometricSecretsQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Five parameters in order: enabled, on-startup, password, IV, then user_name.
        return "UPDATE user SET biometric_enabled = ?, biometric_on_startup = ?, encrypted_password = ?, biometric_initialization_vector = ? WHERE user_name = ?";
    }
}
