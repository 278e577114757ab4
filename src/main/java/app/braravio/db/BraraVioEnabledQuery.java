/*
 * Gives Room the statement that sets quick_balance_enabled for one user name. UserDaoImpl reuses
 * it through acquire and release around a transaction.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BraraVioEnabledQuery extends SharedSQLiteStatement {
    public BraraVioEnabledQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // setBraraVioEnabled binds this: 1 or 0 first, then user_name.
        return "UPDATE user SET quick_balance_enabled = ? WHERE user_name = ?";
    }
}
