/*
 * Holds Room's statement that sets taking_screenshots_enabled for one user. UserDaoImpl binds the
 * flag as 1 or 0, then the name.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TakingScreenshotsQuery extends SharedSQLiteStatement {
    public TakingScreenshotsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET taking_screenshots_enabled = ? WHERE user_name = ?";
    }
}
