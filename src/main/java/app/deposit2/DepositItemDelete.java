/*
 * Deletes the DepositItem rows that match an entity's member and itemId.
 */
package app.deposit2;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepositItemDelete extends EntityDeletionOrUpdateAdapter
{
    public DepositItemDelete(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "DELETE FROM `DepositItem` WHERE `member` = ? AND `itemId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item)
    {
        DepositItem item1 = (DepositItem)item;

        // A null member binds NULL, which the equality test never matches, so the call deletes
        // nothing.
        if (item1.member == null)
            statement.bindNull(1);
        else
            statement.bindString(1, item1.member);

        statement.bindLong(2, item1.itemId);
    }
}
