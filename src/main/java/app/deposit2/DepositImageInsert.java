/*
 * Inserts or replaces a DepositImage row for a member and itemId, always writing all four image
 * columns as NULL.
 */
package app.deposit2;

import androidx.room.EntityInsertionAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositImageInsert extends EntityInsertionAdapter
{
    public DepositImageInsert(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "INSERT OR REPLACE INTO `DepositImage` (`member`,`itemId`,`imageFront`,`imageFrontColor`,`imageBack`,`imageBackColor`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object image)
    {
        DepositImage item = (DepositImage) image;

        if (item.member == null)
            statement.bindNull(1);

        else
            statement.bindString(1, item.member);

        statement.bindLong(2, item.itemId);

        // The entity's images are never bound, so the row starts without images, and a row that
        // this insert replaces loses any images it held.
        statement.bindNull(3);
        statement.bindNull(4);
        statement.bindNull(5);
        statement.bindNull(6);
    }
}
