/*
 * Reusable Room statement that removes every DepositHistory row; it takes no bind arguments.
 */
package app.deposit2;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DeleteAllDepositsStatement extends SharedSQLiteStatement {
    public DeleteAllDepositsStatement(final RDCDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DepositHistory";
    }
}
