package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class UpdateBiometricFlagsQuery extends f0_2 {
    public UpdateBiometricFlagsQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Both flags are set together; order is enabled, on-startup, user_name.
        return "UPDATE user SET biometric_enabled = ?, biometric_on_startup = ? WHERE user_name = ?";
    }
}
