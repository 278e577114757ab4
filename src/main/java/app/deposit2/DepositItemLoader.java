/*
 * Runs a prepared DepositItem query and builds one DepositItem for each result row. It looks up
 * all twelve column indexes once, then walks the cursor, filling each item from its row and
 * turning the stored comma-joined error text back into lists with ErrorMessages.split. The cursor
 * is closed whether the read succeeds or throws, and the query is released only when the loader
 * itself is finalized.
 */
package app.deposit2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DepositItemLoader implements Callable
{
    public final DepositItemDaoImpl database;
    public final RoomSQLiteQuery query;

    public DepositItemLoader(DepositItemDaoImpl database, RoomSQLiteQuery query)
    {
        this.database = database;
        this.query = query;
    }

    @Override
    public Object call()
    {
        Cursor cursor = DBUtil.query(database.database, query, false);

        try
        {
            // Each lookup throws IllegalArgumentException when the column is missing, so a schema
            // mismatch fails here before any row is read.
            int member = CursorUtil.getColumnIndexOrThrow(cursor, "member");
            int itemId = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
            int amount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int amountCAR = CursorUtil.getColumnIndexOrThrow(cursor, "amountCAR");
            int frontHash = CursorUtil.getColumnIndexOrThrow(cursor, "frontHash");
            int backHash = CursorUtil.getColumnIndexOrThrow(cursor, "backHash");
            int widthFront = CursorUtil.getColumnIndexOrThrow(cursor, "widthFront");
            int heightFront = CursorUtil.getColumnIndexOrThrow(cursor, "heightFront");
            int widthBack = CursorUtil.getColumnIndexOrThrow(cursor, "widthBack");
            int heightBack = CursorUtil.getColumnIndexOrThrow(cursor, "heightBack");
            int resultsFront = CursorUtil.getColumnIndexOrThrow(cursor, "resultsFront");
            int resultsBack = CursorUtil.getColumnIndexOrThrow(cursor, "resultsBack");
            // The list is sized to the row count up front, so it does not have to grow while it is
            // filled.
            ArrayList items = new ArrayList(cursor.getCount());

            while (cursor.moveToNext())
            {
                // Nullable text columns are checked with isNull before they are read, so SQL NULL
                // becomes a Java null.
                String param = cursor.isNull(member) ? null : cursor.getString(member);
                long currentItemId = cursor.getLong(itemId);
                double currentAmount = cursor.getDouble(amount);
                double currentAmountCAR = cursor.getDouble(amountCAR);

                DepositItem item = new DepositItem(param, currentItemId, currentAmount, currentAmountCAR);

                item.frontHash = cursor.isNull(frontHash) ? null : cursor.getString(frontHash);
                item.backHash = cursor.isNull(backHash) ? null : cursor.getString(backHash);
                item.widthFront = cursor.getInt(widthFront);
                item.heightFront = cursor.getInt(heightFront);
                item.widthBack = cursor.getInt(widthBack);
                item.heightBack = cursor.getInt(heightBack);
                // A null or empty results column becomes an empty list, and "TooDark,SpotNoise"
                // becomes two entries.
                item.frontErrors = ErrorMessages.split(cursor.isNull(resultsFront) ? null : cursor.getString(resultsFront));
                item.backErrors = ErrorMessages.split(cursor.isNull(resultsBack) ? null : cursor.getString(resultsBack));

                items.add(item);
            }

            return items;
        }
        finally
        {
            cursor.close();
        }
    }

    @Override
    public final void finalize()
    {
        // Releasing hands the RoomSQLiteQuery back to Room's pool; this happens only when the
        // loader is collected, so the query stays usable for every call until then.
        query.release();
    }
}
