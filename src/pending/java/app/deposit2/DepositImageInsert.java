package app.deposit2;

import runtime.EntityStatementAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

import sqlite.SqliteStatement;

public final class DepositImageInsert extends EntityStatementAdapter
{
    public DepositImageInsert(RDCDatabase database)
    {
        super(database, 1);
    }

    @Override
    public String createQuery()
    {
        return "INSERT OR REPLACE INTO `DepositImage` (`member`,`itemId`,`imageFront`,`imageFrontColor`,`imageBack`,`imageBackColor`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SqliteStatement statement, Object image)
    {
        DepositImage item = (DepositImage) image;

        if (item.member == null)
            statement.bindNull(1);

        else
            statement.bindString(1, item.member);

        statement.bindLong(2, item.itemId);

        // All four image columns are always NULL here, so replacing an existing row clears its
        // images; images are written by update queries.
        statement.bindNull(3);
        statement.bindNull(4);
        statement.bindNull(5);
        statement.bindNull(6);
    }
}
