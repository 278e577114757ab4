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

import mi.Continuation;

import app.runtime.c0_2;
import app.runtime.f0_2;
import app.runtime.z_2;

/**
 * Implements UserDao over the user table. Every method builds a Callable and hands it, with the
 * caller's continuation, to q1.e_2. Reads go through q1.e_2.a together with a CancellationSignal.
 * Writes go through q1.e_2.b without one.
 */
public final class UserDaoImpl implements UserDao {
    public final Converters converters = new Converters();
    public final z_2 database;
    public final q1.h_2 __insertionAdapterOfUser;
    public final q1.h_2 __updateAdapterOfUser;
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

    /**
     * All adapters and query objects are created once here and reused by every call, so their SQL
     * strings are fixed for the life of this DAO.
     */
    public UserDaoImpl(z_2 database) {
        this.database = database;
        // OR ABORT makes SQLite stop the statement on a constraint violation and undo that
        // statement's changes. It does not replace an existing row the way OR REPLACE would.
        __insertionAdapterOfUser = new q1.h_2(database, 1) {
            @Override
            public final String b() {
                return "INSERT OR ABORT INTO `User` (`user_name`,`last_signin_timestamp`,`encrypted_password`,`agreement_accepted`,`last_accepted_app_agreement_hash`,`biometric_enabled`,`biometric_on_startup`,`biometric_initialization_vector`,`balances_visibility`,`taking_screenshots_enabled`,`quick_balance_enabled`,`quick_balance_accounts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(v1.g_2 statement, Object entity) {
                User user = (User) entity;
                String userName = user.userName;
                // Nullable text and blob fields take the k0 branch when null, so the other bind
                // calls only ever receive non-null values.
                if (userName == null) {
                    statement.k0(1);
                } else {
                    statement.S(1, userName);
                }
                // The timestamp is a primitive long, so it has no null branch. getAllUsers orders
                // by this column.
                statement.Y(2, user.lastSigninTimestamp);
                String encryptedPassword = user.encryptedPassword;
                if (encryptedPassword == null) {
                    statement.k0(3);
                } else {
                    statement.S(3, encryptedPassword);
                }
                // Booleans are stored as 1 or 0. The readers below treat any non-zero value as
                // true, so a stored 2 would also read back as true.
                statement.Y(4, (long) (user.agreementAccepted ? 1 : 0));
                String agreementHash = user.lastAcceptedAppAgreementHash;
                if (agreementHash == null) {
                    statement.k0(5);
                } else {
                    statement.S(5, agreementHash);
                }
                statement.Y(6, (long) (user.biometricEnabled ? 1 : 0));
                statement.Y(7, (long) (user.biometricOnStartup ? 1 : 0));
                // The initialization vector is stored as a blob. The readers map a NULL column
                // back to a null array.
                byte[] initializationVector = user.biometricInitializationVector;
                if (initializationVector == null) {
                    statement.k0(8);
                } else {
                    statement.b0(8, initializationVector);
                }
                statement.Y(9, (long) (user.balancesVisibility ? 1 : 0));
                statement.Y(10, (long) (user.takingScreenshotsEnabled ? 1 : 0));
                statement.Y(11, (long) (user.braraVioEnabled ? 1 : 0));
                // Position 12 has no null branch: whatever Converters.fromBraraVioAccounts
                // returns is bound as it is.
                statement.S(12, Converters.fromBraraVioAccounts(user.braraVioAccounts));
            }
        };
        // This binds the same twelve values as the insert, plus the row's own user_name again at
        // position 13. SET and WHERE both read user.userName, so this never renames a user. It
        // rewrites every other column of the row with that name, and changes nothing if no row has
        // it.
        __updateAdapterOfUser = new q1.h_2(database, 0) {
            @Override
            public final String b() {
                return "UPDATE OR ABORT `User` SET `user_name` = ?,`last_signin_timestamp` = ?,`encrypted_password` = ?,`agreement_accepted` = ?,`last_accepted_app_agreement_hash` = ?,`biometric_enabled` = ?,`biometric_on_startup` = ?,`biometric_initialization_vector` = ?,`balances_visibility` = ?,`taking_screenshots_enabled` = ?,`quick_balance_enabled` = ?,`quick_balance_accounts` = ? WHERE `user_name` = ?";
            }

            @Override
            public final void d(v1.g_2 statement, Object entity) {
                User user = (User) entity;
                String userName = user.userName;
                if (userName == null) {
                    statement.k0(1);
                } else {
                    statement.S(1, userName);
                }
                statement.Y(2, user.lastSigninTimestamp);
                String encryptedPassword = user.encryptedPassword;
                if (encryptedPassword == null) {
                    statement.k0(3);
                } else {
                    statement.S(3, encryptedPassword);
                }
                statement.Y(4, (long) (user.agreementAccepted ? 1 : 0));
                String agreementHash = user.lastAcceptedAppAgreementHash;
                if (agreementHash == null) {
                    statement.k0(5);
                } else {
                    statement.S(5, agreementHash);
                }
                statement.Y(6, (long) (user.biometricEnabled ? 1 : 0));
                statement.Y(7, (long) (user.biometricOnStartup ? 1 : 0));
                byte[] initializationVector = user.biometricInitializationVector;
                if (initializationVector == null) {
                    statement.k0(8);
                } else {
                    statement.b0(8, initializationVector);
                }
                statement.Y(9, (long) (user.balancesVisibility ? 1 : 0));
                statement.Y(10, (long) (user.takingScreenshotsEnabled ? 1 : 0));
                statement.Y(11, (long) (user.braraVioEnabled ? 1 : 0));
                statement.S(12, Converters.fromBraraVioAccounts(user.braraVioAccounts));
                // WHERE clause key
                String whereUserName = user.userName;
                // A null name binds NULL, and user_name = NULL is never true in SQL, so a user
                // with no name updates no row.
                if (whereUserName == null) {
                    statement.k0(13);
                } else {
                    statement.S(13, whereUserName);
                }
            }
        };
        // Each query object carries one fixed SQL string, and callers bind its placeholders in the
        // order they appear in that string.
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
        c0_2 query = c0_2.b(1, "SELECT quick_balance_accounts from user WHERE user_name = ?");
        query.S(1, username);
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = e.c_2.c(database, query, false);
                Object result;
                try {
                    String accountsValue = null;
                    result = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            accountsValue = cursor.getString(0);
                        }
                        result = Converters.toBraraVioAccounts(accountsValue);
                    }
                } finally {
                    // The finally block runs even when reading or converting a column throws, so
                    // the cursor is closed and query.c() is called on every path.
                    cursor.close();
                    query.c();
                }
                return result;
            }
        };
        return q1.e_2.a(database, signal, callable, continuation);
    }

    @Override
    public final Object updateBiometricEnabled(String username, boolean enabled, UpdateBiometricEnabledContinuation continuation) {
        UpdateBiometricEnabledCallable callable = new UpdateBiometricEnabledCallable(this, enabled, username);
        return q1.e_2.b(database, callable, continuation);
    }

    @Override
    public final Object updatePasswordAndSignin(String username, String newEncryptedPassword, long timestamp, UpdatePasswordContinuation continuation) {
        UpdatePasswordCallable callable = new UpdatePasswordCallable(this, newEncryptedPassword, timestamp, username);
        return q1.e_2.b(database, callable, continuation);
    }

    /**
     * Position 1 is the flag as 1 or 0 and position 2 is the user name, matching
     * UpdateBiometricOnStartupQuery. A null name matches no row.
     */
    @Override
    public final Object updateBiometricOnStartup(String username, boolean isOnStartUp, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                f0_2 sharedStatement = updateBiometricOnStartupStatement;
                v1.g_2 statement = sharedStatement.a();
                statement.Y(1, (long) (isOnStartUp ? 1 : 0));
                if (username == null) {
                    statement.k0(2);
                } else {
                    statement.S(2, username);
                }
                // Parameters are bound before database.c(). database.o() is reached only if
                // statement.i() returns normally. The finally block always runs database.k() and
                // sharedStatement.c(statement), also when i() throws.
                database.c();
                try {
                    statement.i();
                    database.o();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                    sharedStatement.c(statement);
                }
            }
        };
        return q1.e_2.b(database, callable, continuation);
    }

    @Override
    public final Object getAllUsers(Continuation<? super List<User>> continuation) {
        c0_2 query = c0_2.b(0, "SELECT * FROM user ORDER BY last_signin_timestamp DESC");
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = e.c_2.c(database, query, false);
                ArrayList list;
                try {
                    // Indexes are looked up once by column name before the loop and reused for
                    // every row, so the column order of SELECT * does not matter.
                    int userNameIndex = e.b_2.o(cursor, "user_name");
                    int timestampIndex = e.b_2.o(cursor, "last_signin_timestamp");
                    int passwordIndex = e.b_2.o(cursor, "encrypted_password");
                    int agreementAcceptedIndex = e.b_2.o(cursor, "agreement_accepted");
                    int agreementHashIndex = e.b_2.o(cursor, "last_accepted_app_agreement_hash");
                    int biometricEnabledIndex = e.b_2.o(cursor, "biometric_enabled");
                    int biometricOnStartupIndex = e.b_2.o(cursor, "biometric_on_startup");
                    int initializationVectorIndex = e.b_2.o(cursor, "biometric_initialization_vector");
                    int balancesVisibilityIndex = e.b_2.o(cursor, "balances_visibility");
                    int screenshotsIndex = e.b_2.o(cursor, "taking_screenshots_enabled");
                    int braraVioEnabledIndex = e.b_2.o(cursor, "quick_balance_enabled");
                    int braraVioAccountsIndex = e.b_2.o(cursor, "quick_balance_accounts");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // This is declared inside the loop so that a NULL accounts column in one
                        // row cannot carry over the previous row's string.
                        String accountsValue = null;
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
                        list.add(new User(userName, timestamp, password, agreementAccepted, agreementHash, biometricEnabled, biometricOnStartup, initializationVector, balancesVisibility, screenshotsEnabled, braraVioEnabled, accounts));
                    }
                } finally {
                    cursor.close();
                    query.c();
                }
                return list;
            }
        };
        return q1.e_2.a(database, signal, callable, continuation);
    }

    @Override
    public final Object getBiometricUser(Continuation<? super User> continuation) {
        // Returns null when no row has biometric_enabled = 1. There is no ORDER BY, so if several
        // rows have it, SQL does not define which one LIMIT 1 returns.
        c0_2 query = c0_2.b(0, "SELECT * from user WHERE biometric_enabled = 1 LIMIT 1");
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = e.c_2.c(database, query, false);
                Object result;
                try {
                    int userNameIndex = e.b_2.o(cursor, "user_name");
                    int timestampIndex = e.b_2.o(cursor, "last_signin_timestamp");
                    int passwordIndex = e.b_2.o(cursor, "encrypted_password");
                    int agreementAcceptedIndex = e.b_2.o(cursor, "agreement_accepted");
                    int agreementHashIndex = e.b_2.o(cursor, "last_accepted_app_agreement_hash");
                    int biometricEnabledIndex = e.b_2.o(cursor, "biometric_enabled");
                    int biometricOnStartupIndex = e.b_2.o(cursor, "biometric_on_startup");
                    int initializationVectorIndex = e.b_2.o(cursor, "biometric_initialization_vector");
                    int balancesVisibilityIndex = e.b_2.o(cursor, "balances_visibility");
                    int screenshotsIndex = e.b_2.o(cursor, "taking_screenshots_enabled");
                    int braraVioEnabledIndex = e.b_2.o(cursor, "quick_balance_enabled");
                    int braraVioAccountsIndex = e.b_2.o(cursor, "quick_balance_accounts");
                    String accountsValue = null;
                    result = null;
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
                    query.c();
                }
                return result;
            }
        };
        return q1.e_2.a(database, signal, callable, continuation);
    }

    @Override
    public final Object getUserByName(String username, Continuation<? super User> continuation) {
        c0_2 query = c0_2.b(1, "SELECT * FROM user WHERE user_name = ? LIMIT 1");
        // A null username binds NULL, which user_name = ? never matches, so the call returns null.
        if (username == null) {
            query.k0(1);
        } else {
            query.S(1, username);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = e.c_2.c(database, query, false);
                Object result;
                try {
                    int userNameIndex = e.b_2.o(cursor, "user_name");
                    int timestampIndex = e.b_2.o(cursor, "last_signin_timestamp");
                    int passwordIndex = e.b_2.o(cursor, "encrypted_password");
                    int agreementAcceptedIndex = e.b_2.o(cursor, "agreement_accepted");
                    int agreementHashIndex = e.b_2.o(cursor, "last_accepted_app_agreement_hash");
                    int biometricEnabledIndex = e.b_2.o(cursor, "biometric_enabled");
                    int biometricOnStartupIndex = e.b_2.o(cursor, "biometric_on_startup");
                    int initializationVectorIndex = e.b_2.o(cursor, "biometric_initialization_vector");
                    int balancesVisibilityIndex = e.b_2.o(cursor, "balances_visibility");
                    int screenshotsIndex = e.b_2.o(cursor, "taking_screenshots_enabled");
                    int braraVioEnabledIndex = e.b_2.o(cursor, "quick_balance_enabled");
                    int braraVioAccountsIndex = e.b_2.o(cursor, "quick_balance_accounts");
                    String accountsValue = null;
                    result = null;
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
                    query.c();
                }
                return result;
            }
        };
        return q1.e_2.a(database, signal, callable, continuation);
    }

    /**
     * This follows the same bind-then-transaction pattern as updateBiometricOnStartup, against
     * TakingScreenshotsQuery. It binds the flag as 1 or 0, then the user name.
     */
    @Override
    public final Object setTakingScreenshotsEnabled(String username, boolean enabled, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                f0_2 sharedStatement = updateScreenshotsStatement;
                v1.g_2 statement = sharedStatement.a();
                statement.Y(1, (long) (enabled ? 1 : 0));
                if (username == null) {
                    statement.k0(2);
                } else {
                    statement.S(2, username);
                }
                database.c();
                try {
                    statement.i();
                    database.o();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                    sharedStatement.c(statement);
                }
            }
        };
        return q1.e_2.b(database, callable, continuation);
    }

    @Override
    public final Object updateBiometrics(String username, boolean biometricOnStartUp, String newEncryptedPassword, byte[] biometricInitializationVector, UpdateBiometricsContinuation continuation) {
        UpdateBiometricsCallable callable = new UpdateBiometricsCallable(this, biometricOnStartUp, newEncryptedPassword, biometricInitializationVector, username);
        return q1.e_2.b(database, callable, continuation);
    }

    @Override
    public final Object saveUser(User user, SaveUserContinuation continuation) {
        SaveUserCallable callable = new SaveUserCallable(this, user);
        return q1.e_2.b(database, callable, continuation);
    }

    @Override
    public final Object deleteUser(String username, DeleteUserContinuation continuation) {
        DeleteUserCallable callable = new DeleteUserCallable(this, username);
        return q1.e_2.b(database, callable, continuation);
    }

    /**
     * COUNT(user_name) leaves out rows whose user_name is NULL, so it can be lower than the row
     * count. An empty table gives 0.
     */
    @Override
    public final Object getUserCount(UserCountContinuation continuation) {
        c0_2 query = c0_2.b(0, "SELECT COUNT(user_name) FROM user");
        CancellationSignal signal = new CancellationSignal();
        UserCountCallable callable = new UserCountCallable(this, query);
        return q1.e_2.a(database, signal, callable, continuation);
    }

    @Override
    public final Object insertUser(User user, oi.c_2 continuation) {
        InsertUserCallable callable = new InsertUserCallable(this, user);
        return q1.e_2.b(database, callable, continuation);
    }

    @Override
    public final Object updateAgreementAccepted(String username, boolean accepted, String lastAcceptedAppAgreementHash, UpdateAgreementContinuation continuation) {
        UpdateAgreementCallable callable = new UpdateAgreementCallable(this, accepted, lastAcceptedAppAgreementHash, username);
        return q1.e_2.b(database, callable, continuation);
    }

    /**
     * Nothing is bound because DisableBiometricsQuery has no WHERE clause. This clears
     * biometric_enabled, biometric_on_startup and the initialization vector for every user at
     * once.
     */
    @Override
    public final Object disableBiometrics(Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                f0_2 sharedStatement = disableBiometricsStatement;
                v1.g_2 statement = sharedStatement.a();
                database.c();
                try {
                    statement.i();
                    database.o();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                    sharedStatement.c(statement);
                }
            }
        };
        return q1.e_2.b(database, callable, continuation);
    }

    /**
     * Delegates to the interface's default implementation in UserDao.DefaultImpls, passing this
     * DAO as the receiver.
     */
    @Override
    public final Object clearUserData(String username, ClearUserDataContinuation continuation) {
        return UserDao.DefaultImpls.clearUserData(this, username, continuation);
    }

    /**
     * Position 1 takes the converted accounts text with no null branch. Position 2 is the user
     * name, and a null name matches no row.
     */
    @Override
    public final Object setBraraVioAccounts(String username, BraraVioAccountKeys value, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                f0_2 sharedStatement = updateBraraVioAccountsStatement;
                v1.g_2 statement = sharedStatement.a();
                statement.S(1, Converters.fromBraraVioAccounts(value));
                if (username == null) {
                    statement.k0(2);
                } else {
                    statement.S(2, username);
                }
                database.c();
                try {
                    statement.i();
                    database.o();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                    sharedStatement.c(statement);
                }
            }
        };
        return q1.e_2.b(database, callable, continuation);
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
                f0_2 sharedStatement = updateBraraVioEnabledStatement;
                v1.g_2 statement = sharedStatement.a();
                statement.Y(1, (long) (enabled ? 1 : 0));
                if (username == null) {
                    statement.k0(2);
                } else {
                    statement.S(2, username);
                }
                database.c();
                try {
                    statement.i();
                    database.o();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                    sharedStatement.c(statement);
                }
            }
        };
        return q1.e_2.b(database, callable, continuation);
    }
}
