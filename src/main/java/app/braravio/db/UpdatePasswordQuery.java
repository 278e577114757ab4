/*
 * Holds Room's statement that stores a new encrypted password together with the sign-in timestamp.
 * The placeholders take the password, the timestamp, then user_name.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePasswordQuery extends SharedSQLiteStatement {
    public UpdatePasswordQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET encrypted_password = ?, last_signin_timestamp = ? WHERE user_name = ?";
    }
}
