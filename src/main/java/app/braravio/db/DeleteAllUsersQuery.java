/*
 * Holds Room's statement that deletes every row of the user table. It takes no parameters, so
 * nothing is bound before it runs.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllUsersQuery extends SharedSQLiteStatement {
    public DeleteAllUsersQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user";
    }
}
