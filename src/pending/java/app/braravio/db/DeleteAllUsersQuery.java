package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class DeleteAllUsersQuery extends f0_2 {
    public DeleteAllUsersQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // No WHERE clause: this removes every row in the user table.
        return "DELETE FROM user";
    }
}
