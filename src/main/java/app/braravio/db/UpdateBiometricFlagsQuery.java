/*
 * Holds Room's statement that sets biometric_enabled and biometric_on_startup together for one
 * user. Its three placeholders take the two flags, then user_name.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBiometricFlagsQuery extends SharedSQLiteStatement {
    public UpdateBiometricFlagsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET biometric_enabled = ?, biometric_on_startup = ? WHERE user_name = ?";
    }
}
