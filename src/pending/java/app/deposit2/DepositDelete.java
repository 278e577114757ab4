package app.deposit2;

import runtime.EntityStatementAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

import sqlite.SqliteStatement;

public final class DepositDelete extends EntityStatementAdapter
{
    public DepositDelete(RDCDatabase database)
    {
        super(database, 0);
    }

    @Override
    public String createQuery()
    {
        // Deletes every deposit of the member; depositId is not used.
        return "DELETE FROM `Deposit` WHERE `member` = ?";
    }

    @Override
    public void bind(SqliteStatement statement, Object deposit)
    {
        String member = ((Deposit) deposit).member;

        // A null member binds NULL, which matches no row.
        if (member == null)
            statement.bindNull(1);
        else
            statement.bindString(1, member);
    }
}
