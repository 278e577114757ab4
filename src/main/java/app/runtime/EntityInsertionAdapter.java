package app.runtime;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter extends SharedSQLiteStatement {
    /**
     * Creates an adapter that inserts objects into the given database.
     *
     * @param database The database to insert into.
     * @param variant  Selector value; every value builds the same adapter.
     */
    public EntityInsertionAdapter(RoomDatabase database, int variant) {
        super(database);
    }

    /**
     * Bind the fields of the given entity for the insert prepared statement.
     *
     * @param statement The SQLite statement that prepares the query.
     * @param entity    The entity to bind.
     */
    public abstract void bind(SupportSQLiteStatement statement, Object entity);

    /**
     * Inserts the given entities into the database table represented by this adapter.
     *
     * @param entities List of entities to insert.
     */
    public final void insertAll(Object[] entities) {
        // One statement is acquired and reused for every entity. The finally releases it even when
        // binding or executing fails, and also for an empty array.
        SupportSQLiteStatement statement = acquire();
        try {
            for (Object entity : entities) {
                bind(statement, entity);
                // Each entity executes as soon as it is bound, so an exception part way leaves
                // earlier rows already executed.
                statement.executeUpdateDelete();
            }
        } finally {
            release(statement);
        }
    }

    /**
     * Inserts the given entity into the database table represented by this adapter.
     *
     * @param entity Entity to insert.
     */
    public final void insert(final Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
