/*
 * A reusable SQL statement that zeroes a DepositItem row's amounts and image sizes and sets both
 * results columns to empty text, binding member first and itemId second.
 */
package app.deposit2;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class ClearItemAmountsQuery extends SharedSQLiteStatement
{
    public ClearItemAmountsQuery(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        return "UPDATE DepositItem SET amount = 0, amountCAR = 0, widthFront = 0, heightFront = 0, widthBack = 0, heightBack = 0, resultsFront = '', resultsBack = '' WHERE member = ? AND itemId = ?";
    }
}
