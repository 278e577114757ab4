package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class DeleteUserQuery extends f0_2 {
    public DeleteUserQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // This matches on user_name only, so a NULL name deletes nothing.
        return "DELETE FROM user WHERE user_name = ?";
    }
}
