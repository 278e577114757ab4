/*
 * A reusable SQL statement that replaces the two back images of a DepositImage row, binding the
 * images first and then member and itemId.
 */
package app.deposit2;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class ImageBackUpdateQuery extends SharedSQLiteStatement
{
    public ImageBackUpdateQuery(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "UPDATE DepositImage SET imageBack = ?, imageBackColor = ? WHERE member = ? AND itemId = ?";
    }
}
