package app.deposit2;

import android.database.Cursor;

import app.runtime.RoomQuery;

import db.CursorColumns;
import db.QueryUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row of the query into DepositItem objects; the returned list is raw-typed.
 */
public final class DepositItemLoader implements Callable
{
    public final DepositItemDaoImpl database;
    public final RoomQuery query;

    public DepositItemLoader(DepositItemDaoImpl database, RoomQuery query)
    {
        this.database = database;
        this.query = query;
    }

    @Override
    public Object call()
    {
        Cursor cursor = QueryUtil.query(database.database, query, false);

        try
        {
            // Column positions are resolved once, before the row loop.
            int member = CursorColumns.columnIndex(cursor, "member");
            int itemId = CursorColumns.columnIndex(cursor, "itemId");
            int amount = CursorColumns.columnIndex(cursor, "amount");
            int amountCAR = CursorColumns.columnIndex(cursor, "amountCAR");
            int frontHash = CursorColumns.columnIndex(cursor, "frontHash");
            int backHash = CursorColumns.columnIndex(cursor, "backHash");
            int widthFront = CursorColumns.columnIndex(cursor, "widthFront");
            int heightFront = CursorColumns.columnIndex(cursor, "heightFront");
            int widthBack = CursorColumns.columnIndex(cursor, "widthBack");
            int heightBack = CursorColumns.columnIndex(cursor, "heightBack");
            int resultsFront = CursorColumns.columnIndex(cursor, "resultsFront");
            int resultsBack = CursorColumns.columnIndex(cursor, "resultsBack");
            ArrayList items = new ArrayList(cursor.getCount());

            while (cursor.moveToNext())
            {
                // Text columns check for NULL; numeric columns are read directly.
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
                // Stored comma lists become lists; NULL or empty text gives an empty list.
                item.resultsFront = ErrorMessages.split(cursor.isNull(resultsFront) ? null : cursor.getString(resultsFront));
                item.resultsBack = ErrorMessages.split(cursor.isNull(resultsBack) ? null : cursor.getString(resultsBack));

                items.add(item);
            }

            return items;
        }
        finally
        {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize()
    {
        // The query is released only on finalization, not after call(), so call() may run again.
        query.release();
    }
}
