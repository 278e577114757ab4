/*
 * Supplies Room with the SQL that sets balances_visibility on the row whose user_name matches. The
 * first placeholder takes the value and the second takes the name.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BalancesVisibilityQuery extends SharedSQLiteStatement {
    public BalancesVisibilityQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET balances_visibility = ? WHERE user_name = ?";
    }
}
