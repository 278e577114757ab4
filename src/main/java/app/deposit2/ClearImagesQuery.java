/*
 * A reusable SQL statement that sets all four image columns of a DepositImage row to null, binding
 * member first and itemId second.
 */
package app.deposit2;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class ClearImagesQuery extends SharedSQLiteStatement
{
    public ClearImagesQuery(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "UPDATE DepositImage SET imageFront = null, imageFrontColor = null, imageBack = null, imageBackColor = null WHERE member = ? AND itemId = ?";
    }
}
