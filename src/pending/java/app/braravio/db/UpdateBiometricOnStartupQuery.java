package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class UpdateBiometricOnStartupQuery extends f0_2 {
    public UpdateBiometricOnStartupQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // updateBiometricOnStartup binds this: 1 or 0 first, then user_name.
        return "UPDATE user SET biometric_on_startup = ? WHERE user_name = ?";
    }
}
