/*
 * Writes a Deposit entity into the Deposit table with INSERT OR REPLACE, binding member, id, memo
 * and notes in the query's column order.
 */
package app.deposit2;

import androidx.room.EntityInsertionAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositInsert extends EntityInsertionAdapter
{
    public DepositInsert(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "INSERT OR REPLACE INTO `Deposit` (`member`,`depositId`,`memo`,`notes`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity)
    {
        Deposit deposit = (Deposit)entity;

        // Each text column binds SQL NULL when its field is null, because bindString does not
        // accept null.
        if (deposit.member == null)
            statement.bindNull(1);
        else
            statement.bindString(1, deposit.member);

        // The entity's id field fills the depositId column, and 0 is written unchanged.
        statement.bindLong(2, deposit.id);

        if (deposit.memo == null)
            statement.bindNull(3);
        else
            statement.bindString(3, deposit.memo);

        if (deposit.notes == null)
            statement.bindNull(4);
        else
            statement.bindString(4, deposit.notes);
    }
}
