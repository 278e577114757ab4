/*
 * Gives Room the statement that replaces quick_balance_accounts for one user name. UserDaoImpl
 * acquires it, binds both placeholders, runs it in a transaction and then releases it.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BraraVioAccountsQuery extends SharedSQLiteStatement {
    public BraraVioAccountsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // setBraraVioAccounts binds this: converted text first, then user_name.
        return "UPDATE user SET quick_balance_accounts = ? WHERE user_name = ?";
    }
}
