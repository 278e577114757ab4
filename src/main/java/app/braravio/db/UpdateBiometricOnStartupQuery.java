/*
 * Holds Room's statement that changes only biometric_on_startup for one user.
 * UserDaoImpl.updateBiometricOnStartup binds the flag as 1 or 0, then the name.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBiometricOnStartupQuery extends SharedSQLiteStatement {
    public UpdateBiometricOnStartupQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET biometric_on_startup = ? WHERE user_name = ?";
    }
}
