/*
 * Holds Room's statement that writes both biometric flags, the encrypted password and the
 * initialization vector in one update. The fifth placeholder is user_name.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBiometricSecretsQuery extends SharedSQLiteStatement {
    public UpdateBiometricSecretsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET biometric_enabled = ?, biometric_on_startup = ?, encrypted_password = ?, biometric_initialization_vector = ? WHERE user_name = ?";
    }
}
