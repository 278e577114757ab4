/*
 * Holds Room's statement that deletes the user rows whose user_name equals the single bound
 * parameter.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserQuery extends SharedSQLiteStatement {
    public DeleteUserQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user WHERE user_name = ?";
    }
}
