/*
 * Maps the twelve columns of the user table to User objects and back, with one coroutine method
 * per lookup or narrow change. The constructor builds two entity adapters for whole-row insert and
 * update, plus one SharedSQLiteStatement per narrow update, and the methods reuse these objects.
 * Read methods acquire a pooled RoomSQLiteQuery and bind it. They then map cursor rows into User
 * through column indexes and Converters, close the cursor and release the query. Write methods
 * either bind a shared statement, run it between beginTransaction and endTransaction and release
 * it, or pass their arguments to a separate callable class.
 */
package app.braravio.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.common.Converters;
import app.user.BraraVioAccountKeys;
import app.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements UserDao over the user table. Every method builds a Callable and hands it, with the
 * caller's continuation, to CoroutinesRoom.execute. Reads go through it together with a
 * CancellationSignal. Writes go through it in a transaction, without one.
 */
public final class UserDaoImpl implements UserDao {
    public final Converters converters = new Converters();
    /**
     * Every read and write below runs against this database. CoroutinesRoom.execute also receives
     * it so it can run each callable, and for writes it runs the callable inside a transaction.
     */
    public final RoomDatabase database;
    /**
     * Inserts a full User row. OR ABORT makes a constraint conflict fail the statement and undo
     * its changes, rather than replacing the existing row.
     */
    public final EntityInsertionAdapter<User> __insertionAdapterOfUser;
    /**
     * Rewrites every column of the row whose user_name equals the entity's name. The name is bound
     * both as a SET value and as the WHERE key.
     */
    public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;
    /**
     * These SharedSQLiteStatement fields are created once in the constructor and shared by every
     * call of their methods. Each call takes the compiled statement with acquire() and must hand
     * it back with release().
     */
    public final DeleteUserQuery deleteUserStatement;
    public final UpdatePasswordQuery updatePasswordStatement;
    public final UpdateAgreementQuery updateAgreementStatement;
    public final UpdateBiometricFlagsQuery updateBiometricFlagsStatement;
    public final UpdateBiometricSecretsQuery updateBiometricSecretsStatement;
    public final UpdateBiometricOnStartupQuery updateBiometricOnStartupStatement;
    public final DisableBiometricsQuery disableBiometricsStatement;
    public final TakingScreenshotsQuery updateScreenshotsStatement;
    public final BraraVioEnabledQuery updateBraraVioEnabledStatement;
    public final BraraVioAccountsQuery updateBraraVioAccountsStatement;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        // The insertion adapter owns the INSERT text and the mapping from User fields to its
        // twelve placeholders.
        __insertionAdapterOfUser = new EntityInsertionAdapter<User>(database) {
            @Override
            public final String createQuery() {
                // Placeholder positions follow this column list, so bind numbers 1 to 12 must keep
                // the same order; for example, position 9 is balances_visibility.
                return "INSERT OR ABORT INTO `User` (`user_name`,`last_signin_timestamp`,`encrypted_password`,`agreement_accepted`,`last_accepted_app_agreement_hash`,`biometric_enabled`,`biometric_on_startup`,`biometric_initialization_vector`,`balances_visibility`,`taking_screenshots_enabled`,`quick_balance_enabled`,`quick_balance_accounts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, User entity) {
                User user = (User) entity;
                String userName = user.userName;
                // Nullable text and blob fields take the bindNull branch when null, so the other bind
                // calls only ever receive non-null values.
                if (userName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, userName);
                }
                // lastSignIn is a primitive long, so it is bound directly with no null case.
                statement.bindLong(2, user.lastSignIn);
                String encryptedPassword = user.encryptedPassword;
                if (encryptedPassword == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, encryptedPassword);
                }
                // Booleans are stored as integers, with true as 1 and false as 0. Reads later
                // treat any nonzero value as true.
                statement.bindLong(4, (long) (user.agreementAccepted ? 1 : 0));
                String agreementHash = user.lastAcceptedAppAgreementHash;
                if (agreementHash == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, agreementHash);
                }
                statement.bindLong(6, (long) (user.biometricEnabled ? 1 : 0));
                statement.bindLong(7, (long) (user.biometricOnStartUp ? 1 : 0));
                // The initialization vector is bound as a blob, so its bytes are stored as they
                // are rather than turned into text.
                byte[] initializationVector = user.biometricInitializationVector;
                if (initializationVector == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindBlob(8, initializationVector);
                }
                statement.bindLong(9, (long) (user.balancesAreVisible ? 1 : 0));
                statement.bindLong(10, (long) (user.takingScreenshotsEnabled ? 1 : 0));
                statement.bindLong(11, (long) (user.braraVioEnabled ? 1 : 0));
                // Position 12 has no null branch: whatever Converters.fromBraraVioAccounts
                // returns is bound as it is.
                statement.bindString(12, Converters.fromBraraVioAccounts(user.braraVioAccounts));
            }
        };
        // The update adapter repeats the insert bindings for positions 1 to 12 and adds the WHERE
        // key at position 13, so both SQL strings must keep their first twelve columns aligned.
        __updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public final String createQuery() {
                // The row is found by its current user_name, so setting user_name to the same
                // bound value leaves the key unchanged. A User whose name matches no row updates
                // nothing.
                return "UPDATE OR ABORT `User` SET `user_name` = ?,`last_signin_timestamp` = ?,`encrypted_password` = ?,`agreement_accepted` = ?,`last_accepted_app_agreement_hash` = ?,`biometric_enabled` = ?,`biometric_on_startup` = ?,`biometric_initialization_vector` = ?,`balances_visibility` = ?,`taking_screenshots_enabled` = ?,`quick_balance_enabled` = ?,`quick_balance_accounts` = ? WHERE `user_name` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, User entity) {
                User user = (User) entity;
                String userName = user.userName;
                if (userName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, userName);
                }
                statement.bindLong(2, user.lastSignIn);
                String encryptedPassword = user.encryptedPassword;
                if (encryptedPassword == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, encryptedPassword);
                }
                statement.bindLong(4, (long) (user.agreementAccepted ? 1 : 0));
                String agreementHash = user.lastAcceptedAppAgreementHash;
                if (agreementHash == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, agreementHash);
                }
                statement.bindLong(6, (long) (user.biometricEnabled ? 1 : 0));
                statement.bindLong(7, (long) (user.biometricOnStartUp ? 1 : 0));
                byte[] initializationVector = user.biometricInitializationVector;
                if (initializationVector == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindBlob(8, initializationVector);
                }
                statement.bindLong(9, (long) (user.balancesAreVisible ? 1 : 0));
                statement.bindLong(10, (long) (user.takingScreenshotsEnabled ? 1 : 0));
                statement.bindLong(11, (long) (user.braraVioEnabled ? 1 : 0));
                statement.bindString(12, Converters.fromBraraVioAccounts(user.braraVioAccounts));
                // WHERE clause key
                String whereUserName = user.userName;
                // A null name binds NULL to the WHERE key. In SQL, user_name = NULL is never true,
                // so no row is updated.
                if (whereUserName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, whereUserName);
                }
            }
        };
        // Each statement object is built against the same database that its method later opens
        // transactions on.
        deleteUserStatement = new DeleteUserQuery(database);
        new DeleteAllUsersQuery(database);
        updatePasswordStatement = new UpdatePasswordQuery(database);
        updateAgreementStatement = new UpdateAgreementQuery(database);
        updateBiometricFlagsStatement = new UpdateBiometricFlagsQuery(database);
        updateBiometricSecretsStatement = new UpdateBiometricSecretsQuery(database);
        updateBiometricOnStartupStatement = new UpdateBiometricOnStartupQuery(database);
        disableBiometricsStatement = new DisableBiometricsQuery(database);
        new BalancesVisibilityQuery(database);
        updateScreenshotsStatement = new TakingScreenshotsQuery(database);
        updateBraraVioEnabledStatement = new BraraVioEnabledQuery(database);
        updateBraraVioAccountsStatement = new BraraVioAccountsQuery(database);
    }

    /**
     * Two empty cases are kept apart here. No matching row returns null without calling the
     * converter. A row whose column is NULL still goes through Converters.toBraraVioAccounts
     * with null.
     */
    @Override
    public final Object getBraraVioAccounts(String username, Continuation<? super BraraVioAccountKeys> continuation) {
        // The second argument to acquire is the number of placeholders, here 1 for user_name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT quick_balance_accounts from user WHERE user_name = ?", 1);
        // username goes straight to bindString, without the bindNull branch that getUserByName
        // uses.
        query.bindString(1, username);
        // The signal is given to CoroutinesRoom.execute, while DBUtil.query below receives null as
        // its own signal argument.
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                // Passing false means DBUtil returns the cursor without copying it, so the row is
                // read from the live cursor before the finally block closes it.
                Cursor cursor = DBUtil.query(database, query, false, null);
                Object result;
                try {
                    String accountsValue = null;
                    result = null;
                    if (cursor.moveToFirst()) {
                        // Column 0 is the only column selected, quick_balance_accounts.
                        if (!cursor.isNull(0)) {
                            accountsValue = cursor.getString(0);
                        }
                        result = Converters.toBraraVioAccounts(accountsValue);
                    }
                } finally {
                    // The finally block runs even when reading or converting a column throws, so
                    // the cursor is closed and query.release() is called on every path.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        };
        // false runs the callable without a transaction, and the value that call() returns becomes
        // the coroutine's result.
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object updateBiometricEnabled(String username, boolean enabled, Continuation<? super Unit> continuation) {
        // BindBooleanTwiceCallable receives this DAO, the enabled flag and the user name.
        // execute's true flag runs it inside a Room transaction.
        BindBooleanTwiceCallable callable = new BindBooleanTwiceCallable(this, enabled, username);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updatePasswordAndSignin(String username, String newEncryptedPassword, long timestamp, Continuation<? super Unit> continuation) {
        // The values are passed in the order of UpdatePasswordQuery's placeholders: encrypted
        // password, sign-in timestamp, then user name.
        UpsertStringLongStringCallable callable = new UpsertStringLongStringCallable(this, newEncryptedPassword, timestamp, username);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateBiometricOnStartup(String username, boolean isOnStartUp, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement sharedStatement = updateBiometricOnStartupStatement;
                // acquire() gives this call the statement that every other call of this method
                // also uses.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // true binds 1 and false binds 0, matching how the insert adapter stores booleans.
                statement.bindLong(1, (long) (isOnStartUp ? 1 : 0));
                // A null name binds NULL, which matches no row, so the update changes nothing and
                // does not fail.
                if (username == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, username);
                }
                // Parameters are bound before database.beginTransaction().
                // database.setTransactionSuccessful() is reached only if
                // statement.executeUpdateDelete() returns normally. The finally block always runs
                // database.endTransaction() and sharedStatement.release(statement), also when
                // executeUpdateDelete() throws.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        };
        // true asks execute to run the callable inside a transaction, which encloses the
        // beginTransaction and endTransaction pair inside it.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getAllUsers(Continuation<? super List<User>> continuation) {
        // Newest sign-in comes first: users with timestamps 300, 100 and 200 come back in the
        // order 300, 200, 100.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user ORDER BY last_signin_timestamp DESC", 0);
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList list;
                try {
                    // Indexes are looked up by name once before the loop, because SELECT * leaves
                    // column order to the table. getColumnIndexOrThrow throws if a column is
                    // missing.
                    int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_signin_timestamp");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_password");
                    int agreementAcceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "agreement_accepted");
                    int agreementHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_accepted_app_agreement_hash");
                    int biometricEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_enabled");
                    int biometricOnStartupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_on_startup");
                    int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_initialization_vector");
                    int balancesVisibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "balances_visibility");
                    int screenshotsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taking_screenshots_enabled");
                    int braraVioEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quick_balance_enabled");
                    int braraVioAccountsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quick_balance_accounts");
                    // getCount sizes the list up front. An empty table yields an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop stops after the last row.
                    while (cursor.moveToNext()) {
                        // This is reset for each row, so a NULL accounts column in one row is not
                        // given the previous row's text.
                        String accountsValue = null;
                        String userName = cursor.isNull(userNameIndex) ? null : cursor.getString(userNameIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        // Any nonzero integer reads as true, so 1 and 2 both become true and only
                        // 0 becomes false.
                        boolean agreementAccepted = cursor.getInt(agreementAcceptedIndex) != 0;
                        String agreementHash = cursor.isNull(agreementHashIndex) ? null : cursor.getString(agreementHashIndex);
                        boolean biometricEnabled = cursor.getInt(biometricEnabledIndex) != 0;
                        boolean biometricOnStartup = cursor.getInt(biometricOnStartupIndex) != 0;
                        byte[] initializationVector = cursor.isNull(initializationVectorIndex) ? null : cursor.getBlob(initializationVectorIndex);
                        boolean balancesVisibility = cursor.getInt(balancesVisibilityIndex) != 0;
                        boolean screenshotsEnabled = cursor.getInt(screenshotsIndex) != 0;
                        boolean braraVioEnabled = cursor.getInt(braraVioEnabledIndex) != 0;
                        if (!cursor.isNull(braraVioAccountsIndex)) {
                            accountsValue = cursor.getString(braraVioAccountsIndex);
                        }
                        // The converter runs for every row, and receives null when the column is
                        // NULL.
                        BraraVioAccountKeys accounts = Converters.toBraraVioAccounts(accountsValue);
                        // The constructor arguments follow the column order used by the insert
                        // adapter.
                        list.add(new User(userName, timestamp, password, agreementAccepted, agreementHash, biometricEnabled, biometricOnStartup, initializationVector, balancesVisibility, screenshotsEnabled, braraVioEnabled, accounts));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        };
        // Reads take no transaction, and the cancellation signal is passed to execute.
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object getBiometricUser(Continuation<? super User> continuation) {
        // There is LIMIT 1 without ORDER BY, so if several rows have biometric_enabled = 1, the
        // query does not fix which one is returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from user WHERE biometric_enabled = 1 LIMIT 1", 0);
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                Object result;
                try {
                    // The indexes are resolved before the row check, so a missing column throws
                    // even when no row matches.
                    int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_signin_timestamp");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_password");
                    int agreementAcceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "agreement_accepted");
                    int agreementHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_accepted_app_agreement_hash");
                    int biometricEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_enabled");
                    int biometricOnStartupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_on_startup");
                    int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_initialization_vector");
                    int balancesVisibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "balances_visibility");
                    int screenshotsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taking_screenshots_enabled");
                    int braraVioEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quick_balance_enabled");
                    int braraVioAccountsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quick_balance_accounts");
                    String accountsValue = null;
                    result = null;
                    // An empty result leaves result null, so callers get null when no user has
                    // biometrics enabled.
                    if (cursor.moveToFirst()) {
                        String userName = cursor.isNull(userNameIndex) ? null : cursor.getString(userNameIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        boolean agreementAccepted = cursor.getInt(agreementAcceptedIndex) != 0;
                        String agreementHash = cursor.isNull(agreementHashIndex) ? null : cursor.getString(agreementHashIndex);
                        boolean biometricEnabled = cursor.getInt(biometricEnabledIndex) != 0;
                        boolean biometricOnStartup = cursor.getInt(biometricOnStartupIndex) != 0;
                        byte[] initializationVector = cursor.isNull(initializationVectorIndex) ? null : cursor.getBlob(initializationVectorIndex);
                        boolean balancesVisibility = cursor.getInt(balancesVisibilityIndex) != 0;
                        boolean screenshotsEnabled = cursor.getInt(screenshotsIndex) != 0;
                        boolean braraVioEnabled = cursor.getInt(braraVioEnabledIndex) != 0;
                        if (!cursor.isNull(braraVioAccountsIndex)) {
                            accountsValue = cursor.getString(braraVioAccountsIndex);
                        }
                        BraraVioAccountKeys accounts = Converters.toBraraVioAccounts(accountsValue);
                        result = new User(userName, timestamp, password, agreementAccepted, agreementHash, biometricEnabled, biometricOnStartup, initializationVector, balancesVisibility, screenshotsEnabled, braraVioEnabled, accounts);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object getUserByName(String username, Continuation<? super User> continuation) {
        // LIMIT 1 stops at the first row whose name matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE user_name = ? LIMIT 1", 1);
        // A null name binds NULL, and user_name = NULL matches no row, so the method then returns
        // null.
        if (username == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, username);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                Object result;
                try {
                    int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_signin_timestamp");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_password");
                    int agreementAcceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "agreement_accepted");
                    int agreementHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_accepted_app_agreement_hash");
                    int biometricEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_enabled");
                    int biometricOnStartupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_on_startup");
                    int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biometric_initialization_vector");
                    int balancesVisibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "balances_visibility");
                    int screenshotsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taking_screenshots_enabled");
                    int braraVioEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quick_balance_enabled");
                    int braraVioAccountsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quick_balance_accounts");
                    String accountsValue = null;
                    result = null;
                    // Only the first row is mapped, and no match returns null.
                    if (cursor.moveToFirst()) {
                        String userName = cursor.isNull(userNameIndex) ? null : cursor.getString(userNameIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        boolean agreementAccepted = cursor.getInt(agreementAcceptedIndex) != 0;
                        String agreementHash = cursor.isNull(agreementHashIndex) ? null : cursor.getString(agreementHashIndex);
                        boolean biometricEnabled = cursor.getInt(biometricEnabledIndex) != 0;
                        boolean biometricOnStartup = cursor.getInt(biometricOnStartupIndex) != 0;
                        byte[] initializationVector = cursor.isNull(initializationVectorIndex) ? null : cursor.getBlob(initializationVectorIndex);
                        boolean balancesVisibility = cursor.getInt(balancesVisibilityIndex) != 0;
                        boolean screenshotsEnabled = cursor.getInt(screenshotsIndex) != 0;
                        boolean braraVioEnabled = cursor.getInt(braraVioEnabledIndex) != 0;
                        if (!cursor.isNull(braraVioAccountsIndex)) {
                            accountsValue = cursor.getString(braraVioAccountsIndex);
                        }
                        BraraVioAccountKeys accounts = Converters.toBraraVioAccounts(accountsValue);
                        result = new User(userName, timestamp, password, agreementAccepted, agreementHash, biometricEnabled, biometricOnStartup, initializationVector, balancesVisibility, screenshotsEnabled, braraVioEnabled, accounts);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object setTakingScreenshotsEnabled(String username, boolean enabled, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                // This uses the same acquire, bind, transaction and release sequence as
                // updateBiometricOnStartup, against TakingScreenshotsQuery.
                SharedSQLiteStatement sharedStatement = updateScreenshotsStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, (long) (enabled ? 1 : 0));
                if (username == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, username);
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // release hands the statement back so the next call to this method can reuse
                    // it.
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateBiometrics(String username, boolean biometricOnStartUp, String newEncryptedPassword, byte[] biometricInitializationVector, Continuation<? super Unit> continuation) {
        // The callable gets the on-startup flag, the new encrypted password, the initialization
        // vector and the user name, and runs inside a Room transaction.
        BindBlobCallable callable = new BindBlobCallable(this, biometricOnStartUp, newEncryptedPassword, biometricInitializationVector, username);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object saveUser(User user, Continuation<? super Unit> continuation) {
        // saveUser passes the entity to InsertEntityWithAdapterCallable, and that class decides
        // what SQL runs.
        InsertEntityWithAdapterCallable callable = new InsertEntityWithAdapterCallable(this, user);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object deleteUser(String username, Continuation<? super Unit> continuation) {
        // BindStringCallable receives only the user name besides this DAO, and runs as a write
        // inside a transaction.
        BindStringCallable callable = new BindStringCallable(this, username);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getUserCount(Continuation<? super Long> continuation) {
        // COUNT(user_name) counts rows with a non-null user_name, so an empty table gives 0 rather
        // than null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(user_name) FROM user", 0);
        CancellationSignal signal = new CancellationSignal();
        // The acquired query is passed to QueryFirstLongCallable, and execute runs it as a read
        // with the signal.
        QueryFirstLongCallable callable = new QueryFirstLongCallable(this, query);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object insertUser(User user, Continuation<? super Unit> continuation) {
        // insertUser uses InsertEntityCallable, a different class from saveUser's
        // InsertEntityWithAdapterCallable, with the same transaction flag.
        InsertEntityCallable callable = new InsertEntityCallable(this, user);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateAgreementAccepted(String username, boolean accepted, String lastAcceptedAppAgreementHash, Continuation<? super Unit> continuation) {
        // The arguments follow UpdateAgreementQuery's placeholder order: accepted flag, agreement
        // hash, user name.
        BindBooleanStringsCallable callable = new BindBooleanStringsCallable(this, accepted, lastAcceptedAppAgreementHash, username);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object disableBiometrics(Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement sharedStatement = disableBiometricsStatement;
                // Nothing is bound because the statement has no placeholders, and it changes every
                // user row.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object clearUserData(String username, Continuation<? super Unit> continuation) {
        // Kotlin compiles interface default bodies into UserDao.DefaultImpls, so this forwards to
        // that body with this DAO and the continuation.
        return UserDao.DefaultImpls.clearUserData(this, username, continuation);
    }

    @Override
    public final Object setBraraVioAccounts(String username, BraraVioAccountKeys value, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement sharedStatement = updateBraraVioAccountsStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // Converters.fromBraraVioAccounts runs inside call(), so the conversion happens
                // when Room executes the callable, not when setBraraVioAccounts is invoked.
                statement.bindString(1, Converters.fromBraraVioAccounts(value));
                if (username == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, username);
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    /**
     * This follows the same pattern against BraraVioEnabledQuery. It binds the flag as 1 or 0,
     * then the user name.
     */
    @Override
    public final Object setBraraVioEnabled(String username, boolean enabled, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement sharedStatement = updateBraraVioEnabledStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, (long) (enabled ? 1 : 0));
                if (username == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, username);
                }
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the update back.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        };
        // execute runs the callable in a transaction and resumes the continuation with Unit.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }
}
