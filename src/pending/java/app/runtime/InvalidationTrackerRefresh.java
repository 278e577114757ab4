/*
 * Refreshes the tracker's invalidation state from Room's room_table_modification_log table and
 * notifies observers. The run method holds the database read lock while it reads, inside one write
 * transaction, the ids of rows marked invalidated = 1 and executes the tracker's statement h.
 * After the lock is released, each observer entry in k receives the set of ids. An
 * IllegalStateException or SQLiteException during the refresh ends it with an empty set, so no
 * observer is notified.
 */
package app.runtime;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import app.runtime.m_2;

public final class InvalidationTrackerRefresh implements Runnable{
    public final m_2 tracker;

    public InvalidationTrackerRefresh(m_2 tracker) {
        this.tracker = tracker;
    }

    /**
     * Collects column 0 of each invalidated row into a set, so a duplicate id is kept only once.
     * The statement h runs only when at least one id was found, and a missing h then throws an
     * IllegalStateException, which run catches.
     */
    public final Set<Integer> queryInvalidatedTables() {
        SetBuilder<Integer> invalidatedTableIds = new SetBuilder<>();
        Cursor cursor = tracker.a.n(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cursor.moveToNext()) {
                invalidatedTableIds.add(Integer.valueOf(cursor.getInt(0)));
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // On failure the cursor is closed with the error passed to closeFinally, which
            // attaches any close failure to it as suppressed, and the error is rethrown.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        androidx.activity.p_2.sealBuilder(invalidatedTableIds);
        if (!invalidatedTableIds.isEmpty()) {
            if (tracker.h != null) {
                SupportSQLiteStatement deleteOrUpdateStmt = tracker.h;
                if (deleteOrUpdateStmt == null) {
                    String str = "Required value was null.".toString();
                    throw new IllegalArgumentException(str);
                }
                deleteOrUpdateStmt.executeUpdateDelete();
            } else {
                throw new IllegalStateException("Required value was null.".toString());
            }
        }
        return invalidatedTableIds;
    }

    @Override
    public final void run() {
        // The read lock of a.i is held across the checks, the transaction and the query.
        Lock lock = tracker.a.i.readLock();
        Intrinsics.checkNotNullExpressionValue(lock, "readWriteLock.readLock()");
        lock.lock();
        Set newTableIds;
        refresh: {
            try {
                // Evaluation short-circuits, so f is consumed only when c() is true. The
                // compareAndSet from true to false then lets one run refresh for each time f is
                // set, and a.j() must also be false.
                if (tracker.c() && tracker.f.compareAndSet(true, false) && !tracker.a.j()) {
                    SupportSQLiteDatabase writableDatabase = tracker.a.g().d0();
                    // The query and the reset share one transaction. setTransactionSuccessful marks
                    // it successful, and endTransaction in the finally ends it on every path.
                    writableDatabase.beginTransaction();
                    try {
                        newTableIds = queryInvalidatedTables();
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                    break refresh;
                }
            } catch (IllegalStateException e) {
                newTableIds = EmptySet.INSTANCE;
                break refresh;
            } catch (SQLiteException e) {
                newTableIds = EmptySet.INSTANCE;
                break refresh;
            } finally {
                // Unlocks on every path, including the early return taken when the conditions
                // above are not met.
                lock.unlock();
                tracker.getClass();
            }
            // Reached only when the conditions were not met, so there is nothing to notify.
            return;
        }
        // observers are notified after the read lock is released
        if (!newTableIds.isEmpty()) {
            // The lock on k is held while iterating, and every entry's a receives the same set of
            // ids.
            synchronized (tracker.k) {
                Iterator<Map.Entry<m_2.c_2, m_2.d_2>> it = tracker.k.iterator();
                while (true) {
                    m.b_2.e_2 entries = (m.b_2.e_2) it;
                    if (!entries.hasNext()) {
                        break;
                    }
                    ((m_2.d_2) ((Map.Entry) entries.next()).getValue()).a(newTableIds);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
