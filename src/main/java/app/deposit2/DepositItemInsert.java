/*
 * Writes a DepositItem entity into its table with INSERT OR REPLACE, binding twelve values in the
 * query's column order. Each side's error list is stored as comma-joined text.
 */
package app.deposit2;

import androidx.room.EntityInsertionAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositItemInsert extends EntityInsertionAdapter
{
    public DepositItemInsert(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "INSERT OR REPLACE INTO `DepositItem` (`member`,`itemId`,`amount`,`amountCAR`,`frontHash`,`backHash`,`widthFront`,`heightFront`,`widthBack`,`heightBack`,`resultsFront`,`resultsBack`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity)
    {
        DepositItem item = (DepositItem)entity;

        if (item.member == null)
            statement.bindNull(1);
        else
            statement.bindString(1, item.member);

        statement.bindLong(2, item.itemId);
        statement.bindDouble(3, item.amount);
        // baseAmount goes into the amountCAR column, which DepositItemLoader reads back as the
        // fourth constructor argument.
        statement.bindDouble(4, item.baseAmount);

        if (item.frontHash == null)
            statement.bindNull(5);
        else
            statement.bindString(5, item.frontHash);

        if (item.backHash == null)
            statement.bindNull(6);
        else
            statement.bindString(6, item.backHash);

        // The image sizes are bound as longs, and the loader reads them back with getInt.
        statement.bindLong(7, item.widthFront);
        statement.bindLong(8, item.heightFront);
        statement.bindLong(9, item.widthBack);
        statement.bindLong(10, item.heightBack);

        // The front error list is joined with commas, so ["TooDark","SpotNoise"] becomes
        // "TooDark,SpotNoise" and an empty list becomes "".
        String resultFront = ErrorMessages.join(item.frontErrors);

        if (resultFront == null)
            statement.bindNull(11);
        else
            statement.bindString(11, resultFront);

        // The back errors are joined the same way, and ErrorMessages.split turns the text back
        // into a list when the row is loaded.
        String resultBack = ErrorMessages.join(item.backErrors);

        if (resultBack == null)
            statement.bindNull(12);
        else
            statement.bindString(12, resultBack);
    }
}
