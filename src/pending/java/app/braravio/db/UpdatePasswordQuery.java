package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class UpdatePasswordQuery extends f0_2 {
    public UpdatePasswordQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // The password and the sign-in time change together in one statement.
        return "UPDATE user SET encrypted_password = ?, last_signin_timestamp = ? WHERE user_name = ?";
    }
}
