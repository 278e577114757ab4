/*
 * Holds a statement with no parameters and no WHERE clause. Running it turns off both biometric
 * flags and sets the initialization vector to NULL on every user row.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DisableBiometricsQuery extends SharedSQLiteStatement {
    public DisableBiometricsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET biometric_enabled = 0, biometric_on_startup = 0, biometric_initialization_vector=NULL";
    }
}
