/*
 * Implements the deposit database on Room: it defines the SQL schema for four tables, checks an
 * existing file against that schema on open, and hands out one lazily built DAO object per
 * accessor. Room calls createOpenHelper to obtain the connection helper, whose delegate creates,
 * drops, opens and validates the tables. It calls createInvalidationTracker to learn which tables
 * observers can watch. Deposit is the parent table keyed by member; DepositItem and DepositHistory
 * reference it, and DepositImage references DepositItem, all with cascading deletes. The DAO
 * caches are shared across threads and guarded by this object's monitor.
 */
package com.alvetec.rdcframework.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.deposit2.DepositDao;
import app.deposit2.DepositDao2;
import dao.DepositDao2Impl;
import app.deposit2.DepositDaoImpl;
import app.deposit2.DepositItemDaoImpl;
import app.deposit2.DepositStore;

final public class RDCDatabase_Impl extends RDCDatabase {
    // DAO instances, created lazily by the accessors below
    public volatile DepositDaoImpl depositDaoCache;
    
    public volatile DepositDao2Impl depositItemDaoCache;

    /**
     * Backs depositHistoryDao, which hands this DepositItemDaoImpl out as a DepositStore.
     */
    public volatile DepositItemDaoImpl depositHistoryDaoCache;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because the schema has no shadow tables or views; the four names
        // that follow are the tables whose writes notify observers.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Deposit", "DepositItem", "DepositImage", "DepositHistory");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The number given to the delegate is the schema version that RoomOpenHelper compares with
        // the file's version to choose between create, upgrade and downgrade; the two hashes
        // passed after the delegate are checked against the one stored in room_master_table.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20200826) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Deposit is keyed by member alone, so each member has at most one Deposit row,
                // while DepositItem and DepositHistory allow many rows per member through their
                // composite keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Deposit` (`member` TEXT NOT NULL, `depositId` INTEGER NOT NULL, `memo` TEXT, `notes` TEXT, PRIMARY KEY(`member`))");
                // Deleting the Deposit row for member m removes m's DepositItem rows, which in
                // turn removes the DepositImage rows with the same member and itemId; this only
                // happens while foreign_keys is on, as set in onOpen.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DepositItem` (`member` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `amount` REAL NOT NULL, `amountCAR` REAL NOT NULL, `frontHash` TEXT, `backHash` TEXT, `widthFront` INTEGER NOT NULL, `heightFront` INTEGER NOT NULL, `widthBack` INTEGER NOT NULL, `heightBack` INTEGER NOT NULL, `resultsFront` TEXT, `resultsBack` TEXT, PRIMARY KEY(`member`, `itemId`), FOREIGN KEY(`member`) REFERENCES `Deposit`(`member`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DepositImage` (`member` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `imageFront` BLOB, `imageFrontColor` BLOB, `imageBack` BLOB, `imageBackColor` BLOB, PRIMARY KEY(`member`, `itemId`), FOREIGN KEY(`member`, `itemId`) REFERENCES `DepositItem`(`member`, `itemId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DepositHistory` (`member` TEXT NOT NULL, `depositId` INTEGER NOT NULL, `depositStatus` TEXT, `accountNumber` TEXT, `releaseTimestamp` TEXT, `adminReleaseTimestamp` TEXT, `items` INTEGER NOT NULL, `amount` REAL NOT NULL, `memo` TEXT, `notes` TEXT, PRIMARY KEY(`member`, `depositId`), FOREIGN KEY(`member`) REFERENCES `Deposit`(`member`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash passed to RoomOpenHelper below,
                // otherwise a later open fails Room's identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '948e3e8ada8b360f83b947cd07151a46')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Deposit`");
                _db.execSQL("DROP TABLE IF EXISTS `DepositItem`");
                _db.execSQL("DROP TABLE IF EXISTS `DepositImage`");
                _db.execSQL("DROP TABLE IF EXISTS `DepositHistory`");
                // mCallbacks is null when no callback was registered, hence the guard; each
                // callback is told of the destructive migration only after all four tables are
                // gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables, so callbacks see the newly created, empty tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored first so that later steps going through the database object use this
                // connection.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the tracker built by createInvalidationTracker to record writes on this
                // connection.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // No work is needed before migrations here.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Clears any full-text-search sync triggers on the connection once migrations have
                // run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives its name, SQL type, whether it is NOT NULL, and its 1-based
                // position in the primary key, with 0 meaning outside the key; member at 1 and
                // depositId at 0 match PRIMARY KEY(member) in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsDeposit = new HashMap(4);
                _columnsDeposit.put("member", new TableInfo.Column("member", "TEXT", true, 1, null, 1));
                _columnsDeposit.put("depositId", new TableInfo.Column("depositId", "INTEGER", true, 0, null, 1));
                _columnsDeposit.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, 1));
                _columnsDeposit.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeposit = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesDeposit = new HashSet(0);
                final TableInfo _infoDeposit = new TableInfo("Deposit", _columnsDeposit, _foreignKeysDeposit, _indicesDeposit);
                // TableInfo.read loads the live definition from the file; any difference in
                // columns, types, nullability, key positions, foreign keys or indices makes equals
                // fail.
                final TableInfo _existingDeposit = TableInfo.read(_db, "Deposit");
                // Validation stops at the first table that differs, so the message names only that
                // table, showing the expected and found definitions side by side.
                if (!_infoDeposit.equals(_existingDeposit)) {
                    return new RoomOpenHelper.ValidationResult(false, "Deposit(com.alvetec.rdcframework.model.DepositBase).\n"
                            + " Expected:\n" + _infoDeposit + "\n"
                            + " Found:\n" + _existingDeposit);
                }
                final HashMap<String, TableInfo.Column> _columnsDepositItem = new HashMap(12);
                _columnsDepositItem.put("member", new TableInfo.Column("member", "TEXT", true, 1, null, 1));
                // itemId at key position 2 after member at 1 mirrors PRIMARY KEY(member, itemId)
                // in the CREATE statement.
                _columnsDepositItem.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 2, null, 1));
                _columnsDepositItem.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
                _columnsDepositItem.put("amountCAR", new TableInfo.Column("amountCAR", "REAL", true, 0, null, 1));
                _columnsDepositItem.put("frontHash", new TableInfo.Column("frontHash", "TEXT", false, 0, null, 1));
                _columnsDepositItem.put("backHash", new TableInfo.Column("backHash", "TEXT", false, 0, null, 1));
                _columnsDepositItem.put("widthFront", new TableInfo.Column("widthFront", "INTEGER", true, 0, null, 1));
                _columnsDepositItem.put("heightFront", new TableInfo.Column("heightFront", "INTEGER", true, 0, null, 1));
                _columnsDepositItem.put("widthBack", new TableInfo.Column("widthBack", "INTEGER", true, 0, null, 1));
                _columnsDepositItem.put("heightBack", new TableInfo.Column("heightBack", "INTEGER", true, 0, null, 1));
                _columnsDepositItem.put("resultsFront", new TableInfo.Column("resultsFront", "TEXT", false, 0, null, 1));
                _columnsDepositItem.put("resultsBack", new TableInfo.Column("resultsBack", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDepositItem = new HashSet(1);
                // ForeignKey takes the referenced table, the delete action, the update action, the
                // local columns and the referenced columns, matching ON DELETE CASCADE ON UPDATE
                // NO ACTION.
                _foreignKeysDepositItem.add(new TableInfo.ForeignKey("Deposit", "CASCADE", "NO ACTION", Arrays.asList("member"), Arrays.asList("member")));
                final HashSet<TableInfo.Index> _indicesDepositItem = new HashSet(0);
                final TableInfo _infoDepositItem = new TableInfo("DepositItem", _columnsDepositItem, _foreignKeysDepositItem, _indicesDepositItem);
                final TableInfo _existingDepositItem = TableInfo.read(_db, "DepositItem");
                if (!_infoDepositItem.equals(_existingDepositItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "DepositItem(com.alvetec.rdcframework.model.DepositItem).\n"
                            + " Expected:\n" + _infoDepositItem + "\n"
                            + " Found:\n" + _existingDepositItem);
                }
                final HashMap<String, TableInfo.Column> _columnsDepositImage = new HashMap(6);
                _columnsDepositImage.put("member", new TableInfo.Column("member", "TEXT", true, 1, null, 1));
                _columnsDepositImage.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 2, null, 1));
                _columnsDepositImage.put("imageFront", new TableInfo.Column("imageFront", "BLOB", false, 0, null, 1));
                _columnsDepositImage.put("imageFrontColor", new TableInfo.Column("imageFrontColor", "BLOB", false, 0, null, 1));
                _columnsDepositImage.put("imageBack", new TableInfo.Column("imageBack", "BLOB", false, 0, null, 1));
                _columnsDepositImage.put("imageBackColor", new TableInfo.Column("imageBackColor", "BLOB", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDepositImage = new HashSet(1);
                // A two-column reference: a DepositImage row belongs to the DepositItem row
                // matching it on both member and itemId.
                _foreignKeysDepositImage.add(new TableInfo.ForeignKey("DepositItem", "CASCADE", "NO ACTION", Arrays.asList("member", "itemId"), Arrays.asList("member", "itemId")));
                final HashSet<TableInfo.Index> _indicesDepositImage = new HashSet(0);
                final TableInfo _infoDepositImage = new TableInfo("DepositImage", _columnsDepositImage, _foreignKeysDepositImage, _indicesDepositImage);
                final TableInfo _existingDepositImage = TableInfo.read(_db, "DepositImage");
                if (!_infoDepositImage.equals(_existingDepositImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "DepositImage(com.alvetec.rdcframework.model.DepositImage).\n"
                            + " Expected:\n" + _infoDepositImage + "\n"
                            + " Found:\n" + _existingDepositImage);
                }
                final HashMap<String, TableInfo.Column> _columnsDepositHistory = new HashMap(10);
                _columnsDepositHistory.put("member", new TableInfo.Column("member", "TEXT", true, 1, null, 1));
                // The composite key lets one member keep several history rows, one per depositId.
                _columnsDepositHistory.put("depositId", new TableInfo.Column("depositId", "INTEGER", true, 2, null, 1));
                _columnsDepositHistory.put("depositStatus", new TableInfo.Column("depositStatus", "TEXT", false, 0, null, 1));
                _columnsDepositHistory.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, 1));
                _columnsDepositHistory.put("releaseTimestamp", new TableInfo.Column("releaseTimestamp", "TEXT", false, 0, null, 1));
                _columnsDepositHistory.put("adminReleaseTimestamp", new TableInfo.Column("adminReleaseTimestamp", "TEXT", false, 0, null, 1));
                _columnsDepositHistory.put("items", new TableInfo.Column("items", "INTEGER", true, 0, null, 1));
                _columnsDepositHistory.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
                _columnsDepositHistory.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, 1));
                _columnsDepositHistory.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDepositHistory = new HashSet(1);
                _foreignKeysDepositHistory.add(new TableInfo.ForeignKey("Deposit", "CASCADE", "NO ACTION", Arrays.asList("member"), Arrays.asList("member")));
                final HashSet<TableInfo.Index> _indicesDepositHistory = new HashSet(0);
                final TableInfo _infoDepositHistory = new TableInfo("DepositHistory", _columnsDepositHistory, _foreignKeysDepositHistory, _indicesDepositHistory);
                final TableInfo _existingDepositHistory = TableInfo.read(_db, "DepositHistory");
                if (!_infoDepositHistory.equals(_existingDepositHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "DepositHistory(com.alvetec.rdcframework.model.DepositHistory).\n"
                            + " Expected:\n" + _infoDepositHistory + "\n"
                            + " Found:\n" + _existingDepositHistory);
                }
                // Reached only when all four tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "948e3e8ada8b360f83b947cd07151a46", "e2a528949de50d90d81d64d01ab3f5e2");
        // The RoomOpenHelper is installed as the callback so that create, upgrade and open events
        // from the factory's helper reach the delegate above; the file name comes from
        // configuration.name.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries,
        // because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deferred so the rows can go in any order inside the transaction.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With cascades on, removing Deposit rows already clears their child rows; the
            // remaining statements then empty each table directly.
            _db.execSQL("DELETE FROM `Deposit`");
            _db.execSQL("DELETE FROM `DepositItem`");
            _db.execSQL("DELETE FROM `DepositImage`");
            _db.execSQL("DELETE FROM `DepositHistory`");
            super.setTransactionSuccessful();
        } finally {
            // These steps sit in finally, so they run even after a failed delete; endTransaction
            // rolls back when setTransactionSuccessful was not reached.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside an open transaction, so it is skipped while a caller's
            // outer transaction is still active; otherwise it rebuilds the file to reclaim the
            // freed space.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO type maps to an empty list, so Room has no type converters to supply to any of
        // them.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(DepositDao.class, Collections.emptyList());
        _typeConvertersMap.put(DepositStore.class, Collections.emptyList());
        _typeConvertersMap.put(DepositDao2.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public DepositDao depositDao() {
        // Double-checked locking: the volatile read returns the cached DAO without locking once it
        // exists, and the second check under the monitor stops two racing threads from each
        // building one, so each database object holds one instance.
        if (depositDaoCache != null) {
            return depositDaoCache;
        } else {
            synchronized(this) {
                if(depositDaoCache == null) {
                    depositDaoCache = new DepositDaoImpl(this);
                }
                return depositDaoCache;
            }
        }
    }

    @Override
    public DepositDao2 depositItemDao() {
        // Same pattern as depositDao, with its own field but the same monitor.
        if (depositItemDaoCache != null) {
            return depositItemDaoCache;
        } else {
            synchronized(this) {
                if(depositItemDaoCache == null) {
                    depositItemDaoCache = new DepositDao2Impl(this);
                }
                return depositItemDaoCache;
            }
        }
    }

    @Override
    public DepositStore depositHistoryDao() {
        // Same pattern; the instance built here is a DepositItemDaoImpl returned as a
        // DepositStore.
        if (depositHistoryDaoCache != null) {
            return depositHistoryDaoCache;
        } else {
            synchronized(this) {
                if(depositHistoryDaoCache == null) {
                    depositHistoryDaoCache = new DepositItemDaoImpl(this);
                }
                return depositHistoryDaoCache;
            }
        }
    }
}
