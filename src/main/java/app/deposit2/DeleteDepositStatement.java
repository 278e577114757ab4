/*
 * Reusable Room statement that removes one DepositHistory row; bind member as argument 1 and
 * depositId as argument 2.
 */
package app.deposit2;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DeleteDepositStatement extends SharedSQLiteStatement {
    public DeleteDepositStatement(final RDCDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DepositHistory WHERE member = ? AND depositId = ?";
    }
}
