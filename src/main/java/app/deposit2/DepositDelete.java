/*
 * Deletes Deposit rows by member, taking the member from a Deposit entity, so every row for that
 * member is removed whatever its other columns hold.
 */
package app.deposit2;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositDelete extends EntityDeletionOrUpdateAdapter
{
    public DepositDelete(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "DELETE FROM `Deposit` WHERE `member` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object deposit)
    {
        String member = ((Deposit) deposit).member;

        // A null member binds SQL NULL, which "= ?" never matches, so nothing is deleted.
        if (member == null)
            statement.bindNull(1);
        else
            statement.bindString(1, member);
    }
}
