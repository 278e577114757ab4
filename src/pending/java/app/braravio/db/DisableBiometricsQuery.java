package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class DisableBiometricsQuery extends f0_2 {
    public DisableBiometricsQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // No WHERE clause: this clears the biometric flags and IV for every user.
        return "UPDATE user SET biometric_enabled = 0, biometric_on_startup = 0, biometric_initialization_vector=NULL";
    }
}
