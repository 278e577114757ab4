/*
 * Holds the deposit DAOs' shared write paths. bind maps Java values to SQLite types by position,
 * and execute runs one shared statement in a transaction and hands it back for reuse.
 * inTransaction wraps arbitrary work, and statement builds a shared statement from fixed SQL.
 */
package app.deposit2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/** The deposit DAOs' writes: a shared statement bound and run, or some work, in a transaction. */
final class RoomStatements {
    private RoomStatements() {
    }

    /** Binds the values in order: null, String, byte[], Double, or a whole number. */
    static void bind(SupportSQLiteStatement statement, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // Placeholders are 1-based, so values[0] binds to ?1. Any other Number, such as
            // Integer 640 or a Long, binds as its long value, and a value that is not a Number
            // throws ClassCastException.
            if (value == null) statement.bindNull(i + 1);
            else if (value instanceof String) statement.bindString(i + 1, (String) value);
            else if (value instanceof byte[]) statement.bindBlob(i + 1, (byte[]) value);
            else if (value instanceof Double) statement.bindDouble(i + 1, (Double) value);
            else statement.bindLong(i + 1, ((Number) value).longValue());
        }
    }

    static void execute(RoomDatabase database, SharedSQLiteStatement shared, Object... values) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        bind(statement, values);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing in finally returns the statement to its shared slot even when the update
            // throws, so the next call can reuse it.
            shared.release(statement);
        }
    }

    static void inTransaction(RoomDatabase database, Runnable work) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            // When setTransactionSuccessful was not reached, as when work throws, endTransaction
            // rolls back everything work wrote.
            database.endTransaction();
        }
    }

    static SharedSQLiteStatement statement(RoomDatabase database, String sql) {
        return new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }
}
