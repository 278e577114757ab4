/*
 * Builds Room's open helper for the user database. A version 1 delegate creates the User table and
 * Room's master table, records the identity hash, and hands the opened database to the
 * invalidation tracker. userDao lazily creates one UserDaoImpl per database instance and shares it
 * between threads.
 */
package app.braravio.db;

import java.util.HashMap;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** What Room's compiler would generate for UserDatabase, written by hand: the User table. */
public final class UserDatabase_Impl extends UserDatabase {
    /**
     * This value is written into room_master_table on creation and passed to RoomOpenHelper as
     * both the identity hash and the legacy hash. Room compares the stored value on open, so
     * changing it without a schema change or migration makes an existing database fail that check.
     */
    private static final String IDENTITY_HASH = "user-table-v1";

    private volatile UserDao userDaoCache;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column except the password, the agreement hash and the initialization
                // vector is NOT NULL. user_name is the primary key, so a second row with the same
                // name conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_name` TEXT NOT NULL, `last_signin_timestamp` INTEGER NOT NULL, `encrypted_password` TEXT, `agreement_accepted` INTEGER NOT NULL, `last_accepted_app_agreement_hash` TEXT, `biometric_enabled` INTEGER NOT NULL, `biometric_on_startup` INTEGER NOT NULL, `biometric_initialization_vector` BLOB, `balances_visibility` INTEGER NOT NULL, `taking_screenshots_enabled` INTEGER NOT NULL, `quick_balance_enabled` INTEGER NOT NULL, `quick_balance_accounts` TEXT NOT NULL, PRIMARY KEY(`user_name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room's master table keeps a single row with id 42. INSERT OR REPLACE overwrites
                // that row rather than adding another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the User table; the master table stays.
                db.execSQL("DROP TABLE IF EXISTS `User`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Storing the database and starting the tracker on open lets the invalidation
                // tracker see writes to the User table from then on.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports the schema as valid without inspecting the table's columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks the single User table, with no views or shadow tables mapped.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "User");
    }

    @Override
    public void clearAllTables() {
        // Empties the User table but keeps the table and its schema.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `User`");
    }

    @Override
    public UserDao userDao() {
        // Uses double-checked locking. The field is volatile, so a thread that sees it non-null
        // sees a fully built UserDaoImpl. The lock makes concurrent first calls create just one.
        if (userDaoCache == null) {
            synchronized (this) {
                if (userDaoCache == null) {
                    userDaoCache = new UserDaoImpl(this);
                }
            }
        }
        return userDaoCache;
    }
}
