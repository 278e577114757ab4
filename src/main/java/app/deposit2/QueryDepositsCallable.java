/*
 * Runs a prepared Room query on DepositHistory and maps each row into a DepositItemDraft,
 * returning them as a list. Columns are found by name, so the query may return them in any order
 * but must include all ten. Each column lands in the same field that the insert and update
 * adapters read it from. The query object goes back to Room only when this callable is finalized.
 */
package app.deposit2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryDepositsCallable implements Callable {
    public final DepositHistoryDao depositHistoryDao;
    public final RoomSQLiteQuery query;

    public QueryDepositsCallable(final DepositHistoryDao depositHistoryDao, final RoomSQLiteQuery query) {
        this.depositHistoryDao = depositHistoryDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // false tells Room not to copy the cursor into memory first, so rows are read straight
        // from the database cursor.
        final Cursor cursor = DBUtil.query(this.depositHistoryDao.database, this.query, false);
        final ArrayList<DepositItemDraft> list;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column before
            // any row is read, and the finally block still closes the cursor.
            final int index = CursorUtil.getColumnIndexOrThrow(cursor, "member");
            final int index2 = CursorUtil.getColumnIndexOrThrow(cursor, "depositId");
            final int index3 = CursorUtil.getColumnIndexOrThrow(cursor, "depositStatus");
            final int index4 = CursorUtil.getColumnIndexOrThrow(cursor, "accountNumber");
            final int index5 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseTimestamp");
            final int index6 = CursorUtil.getColumnIndexOrThrow(cursor, "adminReleaseTimestamp");
            final int index7 = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            final int index8 = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            final int index9 = CursorUtil.getColumnIndexOrThrow(cursor, "memo");
            final int index10 = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            // Presized to the row count.
            list = new ArrayList<DepositItemDraft>(cursor.getCount());
            while (cursor.moveToNext()) {
                // member is read first because the DepositItemDraft constructor takes it.
                final String string = cursor.isNull(index) ? null : cursor.getString(index);
                final DepositItemDraft draft = new DepositItemDraft(string);
                // getLong on a NULL depositId gives 0, as getInt and getDouble do for items and
                // amount; only the text columns keep null.
                draft.itemId = cursor.getLong(index2);
                if (cursor.isNull(index3)) {
                    draft.label = null;
                }
                else {
                    draft.label = cursor.getString(index3);
                }
                if (cursor.isNull(index4)) {
                    draft.description = null;
                }
                else {
                    draft.description = cursor.getString(index4);
                }
                if (cursor.isNull(index5)) {
                    draft.memo = null;
                }
                else {
                    draft.memo = cursor.getString(index5);
                }
                if (cursor.isNull(index6)) {
                    draft.notes = null;
                }
                else {
                    draft.notes = cursor.getString(index6);
                }
                // The items column feeds sequence and the amount column feeds weight.
                draft.sequence = cursor.getInt(index7);
                draft.weight = cursor.getDouble(index8);
                if (cursor.isNull(index9)) {
                    draft.status = null;
                }
                else {
                    draft.status = cursor.getString(index9);
                }
                if (cursor.isNull(index10)) {
                    draft.reference = null;
                }
                else {
                    draft.reference = cursor.getString(index10);
                }
                list.add(draft);
            }
        }
        finally {
            // Closed in finally so that a missing column or read error does not leave the cursor
            // open.
            cursor.close();
        }
        // An empty result gives an empty list, not null.
        return list;
    }

    @Override
    public final void finalize() {
        // Returns the RoomSQLiteQuery to Room's shared pool, but only when the garbage collector
        // finalizes this object.
        this.query.release();
    }
}
